// Stand-in for Forge's net.minecraftforge.client.ChunkRenderTypeSet (plain: a set of block render types).
package net.minecraftforge.client;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.client.renderer.RenderType;

public final class ChunkRenderTypeSet implements Iterable<RenderType> {
    private final Set<RenderType> types;

    private ChunkRenderTypeSet(Set<RenderType> types) {
        this.types = types;
    }

    public static ChunkRenderTypeSet of(RenderType... renderTypes) {
        // This set iterates in argument order, while Forge's set iterates in the fixed chunk-layer
        // order.
        Set<RenderType> set = new LinkedHashSet<>();
        for (RenderType type : renderTypes) {
            set.add(type);
        }
        return new ChunkRenderTypeSet(set);
    }

    public boolean isEmpty() {
        return this.types.isEmpty();
    }

    public boolean contains(RenderType renderType) {
        return this.types.contains(renderType);
    }

    @Override
    public Iterator<RenderType> iterator() {
        return this.types.iterator();
    }
}
