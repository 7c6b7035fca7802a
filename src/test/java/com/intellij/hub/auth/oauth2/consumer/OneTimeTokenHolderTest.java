/*
 * Gets one access token through the resource owner flow with the shared StandInServer's service
 * and user credentials and wraps it in a OneTimeTokenHolder. Two separate requests, the user's and
 * the service's "me", must both authenticate with that token.
 */
package com.intellij.hub.auth.oauth2.consumer;

import jetbrains.jetpass.client.StandIn;
import jetbrains.jetpass.client.accounts.BaseAccountsClient;
import jetbrains.jetpass.client.hub.HubClient;

import org.junit.jupiter.api.Test;

import standin.StandInServer;

import static org.junit.jupiter.api.Assertions.assertEquals;

class OneTimeTokenHolderTest {
  @Test
  void everyRequestCarriesTheToken() {
    StandInServer server = StandIn.server();
    HubClient hub = StandIn.hub();
    TokenHolder<?> flow = hub.getOAuthClient().resourceOwnerFlow().clientId(server.serviceId())
      .clientSecret(server.serviceSecret()).username(server.login()).password(server.password()).build();
    BaseAccountsClient accounts = hub.getAccountsClient(new OneTimeTokenHolder(flow.getToken()));
    assertEquals(server.userId(), accounts.getUserClient().me(null).getId());
    assertEquals(server.serviceId(), accounts.getServiceClient().me(null).getId());
  }
}
