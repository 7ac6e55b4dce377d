package app.home.content

/** The kind of an overview section of the home screen. */
enum class SectionType {
    NORMAL,
    LOAN_APPLICATIONS_SECTION
}
