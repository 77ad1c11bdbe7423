package pl.zenrinia.ankhorder.core;

import java.util.Map;

import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

/**
 * Named by the jar manifest's FMLCorePlugin, so that Forge hands DisorganizationTransformer to
 * launchwrapper before Potion Core's classes load.
 */
public final class AnkhOrderLoadingPlugin implements IFMLLoadingPlugin {

    @Override
    public String[] getASMTransformerClass() {
        // Launchwrapper creates the transformer from this name with a no-argument constructor, so
        // renaming the class or giving its constructor arguments breaks loading.
        return new String[]{DisorganizationTransformer.class.getName()};
    }

    @Override
    public String getModContainerClass() {
        return null;
    }

    @Override
    public String getSetupClass() {
        return null;
    }

    @Override
    public void injectData(Map<String, Object> data) {
    }

    @Override
    public String getAccessTransformerClass() {
        return null;
    }
}
