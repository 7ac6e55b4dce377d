/*
 * Produces results as raw Singles, either plainly or with a SigningConfirmation supplied.
 */
package app.signing4;

import io.reactivex.rxjava3.core.Single;

import app.signing5.SigningConfirmation;

public interface ResultSource {
  Single fetchWith(SigningConfirmation confirmation);
  Single fetch();
}
