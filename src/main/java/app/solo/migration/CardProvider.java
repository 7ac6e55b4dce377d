package app.solo.migration;

public interface CardProvider {
  F8.a_2 showCard();
}
