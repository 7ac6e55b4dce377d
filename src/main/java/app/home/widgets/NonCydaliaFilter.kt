package app.home.widgets

import app.owner.Credential
import io.reactivex.rxjava3.functions.Predicate

object NonCydaliaFilter : Predicate<Credential> {
    /**
     * Dropping null ids here keeps RequireNonNullStringMapper from throwing later.
     */
    override fun test(credential: Credential): Boolean = credential.id != null && !credential.provider.q("cydalia")
}
