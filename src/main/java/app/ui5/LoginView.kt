package app.ui5

import app.mvp.BaseView

/** A screen of the login flow, driven by its presenter. */
interface LoginView : BaseView
