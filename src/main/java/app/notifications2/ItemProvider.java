package app.notifications2;

import app.flow.GetNotificationsUseCaseParameters;
import app.flow.ExecuteContinuation;

import S8.w_2;

import j9.t_2;

/**
 * Maps notification query parameters to a model and to details; resolve works by id.
 */
public interface ItemProvider {
    w_2 toModel(GetNotificationsUseCaseParameters getNotificationsUseCaseParameters);

    t_2 toDetails(GetNotificationsUseCaseParameters getNotificationsUseCaseParameters);

    Object resolve(final int id, final ExecuteContinuation continuation);
}
