package categories;

/**
 * A category enum with its own name, under the name the messages classes import; the same kind
 * as {@link enums.CategoryLabel}.
 */
public interface CategoryLabel extends enums.CategoryLabel {
}
