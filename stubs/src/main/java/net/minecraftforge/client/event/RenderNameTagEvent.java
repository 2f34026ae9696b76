// Stand-in for Forge's net.minecraftforge.client.event.RenderNameTagEvent (plain: posted when an entity's name tag may be rendered).
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.eventbus.api.Event;

@Event.HasResult
public class RenderNameTagEvent extends EntityEvent {
    private Component nameplateContent;
    private final PoseStack poseStack;
    private final MultiBufferSource multiBufferSource;
    private final int packedLight;
    private final float partialTick;

    /**
     * The entityRenderer argument is dropped, and the first content is not kept apart. Forge's
     * event offers getEntityRenderer() and getOriginalContent(), and the latter still gives the
     * content passed in after setContent replaces it.
     */
    public RenderNameTagEvent(Entity entity, Component content, EntityRenderer<?> entityRenderer, PoseStack poseStack, MultiBufferSource multiBufferSource, int packedLight, float partialTick) {
        super(entity);
        this.nameplateContent = content;
        this.poseStack = poseStack;
        this.multiBufferSource = multiBufferSource;
        this.packedLight = packedLight;
        this.partialTick = partialTick;
    }

    public void setContent(Component contents) {
        this.nameplateContent = contents;
    }

    public Component getContent() {
        return this.nameplateContent;
    }

    public PoseStack getPoseStack() {
        return this.poseStack;
    }

    public MultiBufferSource getMultiBufferSource() {
        return this.multiBufferSource;
    }

    public int getPackedLight() {
        return this.packedLight;
    }

    public float getPartialTick() {
        return this.partialTick;
    }
}
