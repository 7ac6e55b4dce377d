package imaging

import coil3.ImageLoader
import com.squareup.picasso.Picasso
import nb.common.networking.coil.NonAuthenticatingCoil
import nb.common.networking.picasso.NonAuthenticatingPicasso
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Koin definitions of images: the loaders of public images, which need no session (the
 * authenticating Picasso waits for the client that adds the user's token).
 */
val imagingModule = module {
    single(NonAuthenticatingPicasso.create()) { Picasso.Builder(androidContext()).build() }
    single(NonAuthenticatingCoil.create()) { ImageLoader.Builder(androidContext()).build() }
    // Some screens still load through Coil 2; its loader is a class of its own under the same key.
    single(NonAuthenticatingCoil.create()) { coil.ImageLoader.Builder(androidContext()).build() }
}
