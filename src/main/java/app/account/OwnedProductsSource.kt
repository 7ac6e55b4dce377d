package app.account

/**
 * The source of the customer's own products (accounts) that the payment module's Koin definitions
 * build (ServiceFactoryD's default kind) over the account [DataSource].
 */
class OwnedProductsSource(val dataSource: DataSource)
