package datasource

/** A data source of the support section; app.cydalia.internal.SupportDiModule 3 binds SupportSource to it. */
interface DataSource
