package com.intellij.hub.auth.oauth2.consumer;

import com.intellij.hub.auth.oauth2.Tokens;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TokenDataTest {
  @Test
  void expiresWithClockAndParsesRawToken() throws Exception {
    String raw = Tokens.sign(Tokens.KEYS.getPrivate(), 1, 0L, "user", "client");
    TokenLoader.TokenData live = new TokenLoader.TokenData(raw, "refresh", System.currentTimeMillis() + 60_000);
    assertFalse(live.isExpired());
    assertEquals("user", live.getAccessToken().getUser());
    assertTrue(new TokenLoader.TokenData(raw, null, System.currentTimeMillis() - 1).isExpired());
  }
}
