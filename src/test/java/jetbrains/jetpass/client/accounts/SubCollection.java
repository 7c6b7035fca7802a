package jetbrains.jetpass.client.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

/**
 * Runs one per-entity collection of a client through add, get, page and remove.
 */
final class SubCollection {
  private SubCollection() {
  }

  /** Adds the item, reads it back by its key alone and in the page, removes it; returns its key. */
  static <T> String check(T item, UnaryOperator<T> add, Function<String, T> get, Supplier<List<T>> page, Consumer<String> remove, Function<T, String> key) {
    String added = key.apply(add.apply(item));
    assertEquals(added, key.apply(get.apply(added)));
    assertEquals(List.of(added), page.get().stream().map(key).toList());
    remove.accept(added);
    assertEquals(List.of(), page.get());
    return added;
  }
}
