/*
 * Creates a StringTask on each get call from the FutureValue<String> and Executor its two
 * providers return at that moment; both providers are read on every call, and neither result is
 * kept.
 */
package ads.render;

import java.util.concurrent.Executor;

public final class StringExecutorFactory implements InstanceFactory {
  public final Provider<FutureValue<String>> messageProvider;

  public final Provider<Executor> executorProvider;

  public StringExecutorFactory(Provider<FutureValue<String>> messageProvider,
      Provider<Executor> executorProvider) {
    this.messageProvider = messageProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public final Object get() {
    FutureValue<String> message = messageProvider.get();
    Executor executor = executorProvider.get();
    return new StringTask(message, executor);
  }
}
