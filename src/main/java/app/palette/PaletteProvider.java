package app.palette;

import app.rx.operators2.MaybeMap;

/**
 * Supplies the dark and light palettes.
 */
public interface PaletteProvider {
    MaybeMap darkPalette();

    MaybeMap lightPalette();
}
