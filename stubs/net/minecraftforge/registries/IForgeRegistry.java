// Stand-in for Forge 1.12.2: the registry that the host hands to RegistryEvent.Register.
package net.minecraftforge.registries;

/**
 * Unbounded V, unlike Forge.
 */
public interface IForgeRegistry<V> {
    void register(V value);
}
