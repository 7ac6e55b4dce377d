package app.signing4;

import S8.w_2;

import app.signing3.SigningConfirmation;

/**
 * Two ways to get a result: with a signing confirmation, or without one.
 */
public interface ResultSource {
  w_2 fetchWith(SigningConfirmation confirmation);
  w_2 fetch();
}
