package jetbrains.jetpass.client.accounts;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Function;

import jetbrains.jetpass.client.StandIn;
import jetbrains.jetpass.rest.dto.QueryAssistJSON;
import jetbrains.jetpass.rest.dto.QuerySuggestItemJSON;

import standin.StandInServer;

/** For the collection client tests: an accounts client as callers get it, and what came back. */
final class SecurityItems {
  static final StandInServer SERVER = StandIn.server();

  private SecurityItems() {
  }

  static BaseAccountsClient accounts() {
    return StandIn.hub().getAccountsClient(SERVER.serviceId(), SERVER.serviceSecret());
  }

  /** A name no other test uses. */
  static String unique() {
    return "t" + UUID.randomUUID().toString().substring(0, 8);
  }

  static <T> List<String> map(Iterable<T> items, Function<T, String> value) {
    List<String> values = new ArrayList<>();
    items.forEach(item -> values.add(value.apply(item)));
    return values;
  }

  static List<String> options(QueryAssistJSON assist) {
    return map(assist.getSuggestions(), QuerySuggestItemJSON::getOption);
  }
}
