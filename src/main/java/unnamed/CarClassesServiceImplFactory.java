/*
 * Dependency-injection factory that holds four providers and, on each get call, asks each provider
 * for its value and builds a new CarClassesServiceImpl from them.
 */
package unnamed;

public final class CarClassesServiceImplFactory implements h71 {
    public final zv3<CarClassesRepository> carClassesRepositoryProvider;
    public final zv3<OptionsService> optionsServiceProvider;
    public final zv3<AccountService> accountServiceProvider;
    public final zv3<FirmRepository> firmRepositoryProvider;

    /**
     * The parameter order (car classes, firm, options, account) differs from the field declaration
     * order; get passes the values to CarClassesServiceImpl in this parameter order.
     */
    public CarClassesServiceImplFactory(zv3<CarClassesRepository> provider, zv3<FirmRepository> provider2, zv3<OptionsService> provider3, zv3<AccountService> provider4) {
        this.carClassesRepositoryProvider = provider;
        this.firmRepositoryProvider = provider2;
        this.optionsServiceProvider = provider3;
        this.accountServiceProvider = provider4;
    }

    @Override
    public final Object get() {
        return new CarClassesServiceImpl(this.carClassesRepositoryProvider.get(), this.firmRepositoryProvider.get(), this.optionsServiceProvider.get(), this.accountServiceProvider.get());
    }
}
