// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.components.SlotDecorationComponent (plain: keeps the callbacks a combat-bar slot runs around drawing; the stand-in draws nothing).
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class SlotDecorationComponent extends AbilityComponent<IAbility>
{
    public static final AbilityComponentKey<SlotDecorationComponent> KEY = AbilityComponentKey.key("slot_decoration");

    @FunctionalInterface
    public interface IRenderEvent
    {
        void render(LivingEntity entity, Minecraft minecraft, PoseStack poseStack, MultiBufferSource buffer, float uiScale, float x, float y, float partialTicks);
    }

    private record Prioritized(int priority, IRenderEvent event)
    {
    }

    private final List<Prioritized> preRenderEvents = new ArrayList<>();
    private final List<Prioritized> postRenderEvents = new ArrayList<>();

    public SlotDecorationComponent(IAbility ability)
    {
        super(KEY, ability);
    }

    public SlotDecorationComponent addPreRenderEvent(int priority, IRenderEvent event)
    {
        this.preRenderEvents.add(new Prioritized(priority, event));
        this.preRenderEvents.sort(Comparator.comparingInt(Prioritized::priority));
        return this;
    }

    public SlotDecorationComponent addPostRenderEvent(int priority, IRenderEvent event)
    {
        this.postRenderEvents.add(new Prioritized(priority, event));
        this.postRenderEvents.sort(Comparator.comparingInt(Prioritized::priority));
        return this;
    }
}
