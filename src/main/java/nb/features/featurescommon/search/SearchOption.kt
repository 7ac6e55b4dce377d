package nb.features.featurescommon.search

import app.flow2.BaseSearchOption

/** A search result row; the tree holds it as app.flow2.BaseSearchOption. */
typealias SearchOption = BaseSearchOption
