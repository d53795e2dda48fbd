/*
 * Ties one AppGraph's lifetime to a ViewModel. Construction installs the graph as the injector of
 * all seventeen holder objects. Clearing cancels the Cancellables the graph provides, then resets
 * each holder to its type's Default injector. Between the two points the holders resolve through
 * this graph, and after onCleared they resolve through the defaults.
 */
package unnamed

import java.util.Collections

class AppBindings : ViewModel() {
    /**
     * Built once from the shared AppModuleHolder.module, and the same instance is given to every
     * holder and read back in onCleared.
     */
    val container = AppGraph(AppModuleHolder.module)

    init {
        AmberInjectorHolder.injector = container
        AzureInjectorHolder.injector = container
        BeigeInjectorHolder.injector = container
        CoralInjectorHolder.injector = container
        CrimsonInjectorHolder.injector = container
        CyanInjectorHolder.injector = container
        EbonyInjectorHolder.injector = container
        GoldInjectorHolder.injector = container
        IvoryInjectorHolder.injector = container
        JadeInjectorHolder.injector = container
        KhakiInjectorHolder.injector = container
        LilacInjectorHolder.injector = container
        MaroonInjectorHolder.injector = container
        NavyInjectorHolder.injector = container
        OliveInjectorHolder.injector = container
        PearlInjectorHolder.injector = container
        RubyInjectorHolder.injector = container
    }

    override fun onCleared() {
        val container = this.container
        // The 23 passed here equals the number of provider values added below, alpha through psi.
        val builder = CancellableSetBuilder(23)
        builder.add(container.alphaProvider.get())
        builder.add(container.betaProvider.get())
        builder.add(container.gammaProvider.get())
        builder.add(container.deltaProvider.get())
        builder.add(container.epsilonProvider.get())
        builder.add(container.zetaProvider.get())
        builder.add(container.etaProvider.get())
        builder.add(container.thetaProvider.get())
        builder.add(container.iotaProvider.get())
        builder.add(container.kappaProvider.get())
        builder.add(container.lambdaProvider.get())
        builder.add(container.muProvider.get())
        builder.add(container.nuProvider.get())
        builder.add(container.xiProvider.get())
        builder.add(container.omicronProvider.get())
        builder.add(container.piProvider.get())
        builder.add(container.rhoProvider.get())
        builder.add(container.sigmaProvider.get())
        builder.add(container.tauProvider.get())
        builder.add(container.upsilonProvider.get())
        builder.add(container.phiProvider.get())
        builder.add(container.chiProvider.get())
        builder.add(container.psiProvider.get())
        val contents = builder.contents
        // Copies the contents into a read-only set, where the HashSet drops equal entries so an
        // object returned by two providers is cancelled once. For example, 23 entries with one
        // duplicate pair give 22 cancel calls.
        val cancellables: Set<Cancellable> = if (contents.isEmpty()) {
            Collections.emptySet()
        } else if (contents.size == 1) {
            Collections.singleton(contents[0])
        } else {
            Collections.unmodifiableSet(HashSet(contents))
        }
        // Cancelling runs before the holders are reset, while they still refer to this graph.
        for (cancellable in cancellables) {
            cancellable.cancel()
        }

        // Once every holder is reset to its Default, code that runs after the ViewModel is cleared
        // no longer reaches this graph.
        AmberInjectorHolder.injector = AmberInjector.Default
        AzureInjectorHolder.injector = AzureInjector.Default
        BeigeInjectorHolder.injector = BeigeInjector.Default
        CoralInjectorHolder.injector = CoralInjector.Default
        CrimsonInjectorHolder.injector = CrimsonInjector.Default
        CyanInjectorHolder.injector = CyanInjector.Default
        EbonyInjectorHolder.injector = EbonyInjector.Default
        GoldInjectorHolder.injector = GoldInjector.Default
        IvoryInjectorHolder.injector = IvoryInjector.Default
        JadeInjectorHolder.injector = JadeInjector.Default
        KhakiInjectorHolder.injector = KhakiInjector.Default
        LilacInjectorHolder.injector = LilacInjector.Default
        MaroonInjectorHolder.injector = MaroonInjector.Default
        NavyInjectorHolder.injector = NavyInjector.Default
        OliveInjectorHolder.injector = OliveInjector.Default
        PearlInjectorHolder.injector = PearlInjector.Default
        RubyInjectorHolder.injector = RubyInjector.Default
    }
}
