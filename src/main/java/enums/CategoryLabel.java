package enums;

/**
 * An enum constant with a name of its own for JSON and parcels (see app.json2.EnumNameAdapter and
 * UpperCaseEnumAdapterFactory), which may differ from the constant's Java name.
 */
public interface CategoryLabel {
    String getName();
}
