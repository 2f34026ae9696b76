package com.garrezo.inomissing.client;

import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.inomissing.abilities.inuinuokuchi.FrostWeaponAbility;
import com.garrezo.inomissing.abilities.inuinuokuchi.HimorogiriAbility;
import com.garrezo.inomissing.abilities.inuinuokuchi.KagamiyamaAbility;
import com.garrezo.inomissing.abilities.inuinuokuchi.OkuchiHelper;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.OkuchiWalkModel;
import com.garrezo.inomissing.models.morphs.partials.OkuchiHeavyModel;
import com.garrezo.inomissing.models.projectiles.OkuchiFrostCoatModel;
import com.garrezo.inomissing.models.projectiles.OkuchiIceShardsModel;
import com.garrezo.inomissing.models.projectiles.OkuchiIceSwirlModel;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/**
 * Ice overlays for Okuchi users: the Kagamiyama ice shell and its shatter, Himorogiri's swirl around
 * the arms in heavy form, and the frost weapon's coat on the main arm.
 */
public class OkuchiIceLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M>
{
    // Shell textures for the normal, heavy and walk models, then the shard, swirl and coat textures.
    private static final ResourceLocation ICE_SKIN = tex("okuchi_ice_skin");
    private static final ResourceLocation HEAVY_ICE = tex("okuchi_heavy_ice");
    private static final ResourceLocation WALK_ICE = tex("okuchi_walk_ice");
    private static final ResourceLocation SHARDS = tex("okuchi_ice_shards");
    private static final ResourceLocation SWIRL = tex("okuchi_ice_swirl");
    private static final ResourceLocation COAT = tex("okuchi_frost_coat");

    private static ResourceLocation tex(String name)
    {
        return new ResourceLocation("inomissing", "textures/models/morphs/" + name + ".png");
    }

    private static final float SHELL_ALPHA = 0.65F;
    /** Ticks for the shell to fade in fully. */
    private static final float SHELL_RISE = 10.0F;
    /** Ticks the shards take to scatter once the shell drops. */
    private static final float SHATTER_TICKS = 8.0F;

    /** Entities that wore the shell on their last render, and the game time their shell broke. */
    private static final Map<LivingEntity, Boolean> WORN = new WeakHashMap<>();
    /**
     * Weak keys let unloaded entities fall out of both maps without explicit cleanup.
     */
    private static final Map<LivingEntity, Long> BROKEN = new WeakHashMap<>();

    private final OkuchiIceShardsModel<T> shards;
    private final OkuchiIceSwirlModel<T> swirl;
    private final OkuchiFrostCoatModel<T> coat;

    public OkuchiIceLayer(RenderLayerParent<T, M> renderer, EntityModelSet modelSet)
    {
        super(renderer);
        this.shards = new OkuchiIceShardsModel<>(modelSet.m_171103_(OkuchiIceShardsModel.LAYER_LOCATION));
        this.swirl = new OkuchiIceSwirlModel<>(modelSet.m_171103_(OkuchiIceSwirlModel.LAYER_LOCATION));
        this.coat = new OkuchiFrostCoatModel<>(modelSet.m_171103_(OkuchiFrostCoatModel.LAYER_LOCATION));
    }

    @Override
    public void m_6494_(PoseStack stack, MultiBufferSource bufferSource, int light, T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch)
    {
        if (entity.m_20145_() || !OkuchiHelper.hasFruit(entity))
            return;
        int overlay = LivingEntityRenderer.m_115338_(entity, 0.0F);
        boolean walk = this.m_117386_() instanceof OkuchiWalkModel;
        // Fade the shell in over SHELL_RISE ticks while Kagamiyama is active.
        float hold = AbilityProgress.continueTime(entity, KagamiyamaAbility.INSTANCE.get(), partialTicks);
        long time = entity.m_9236_().m_46467_();
        if (hold >= 0.0F)
        {
            WORN.put(entity, true);
            // Raising the shell again cancels any shatter still playing, so shell and shards never
            // draw together.
            BROKEN.remove(entity);
            // Full shell alpha is SHELL_ALPHA once Kagamiyama has held for SHELL_RISE ticks; at 5
            // ticks held it is 0.65 * 0.5 = 0.325, and a hold of 0 draws nothing.
            this.shell(stack, bufferSource, light, overlay, entity, walk, SHELL_ALPHA * Mth.m_14036_(hold / SHELL_RISE, 0.0F, 1.0F));
        }
        else if (WORN.remove(entity) != null)
        {
            BROKEN.put(entity, time);
        }
        // Play the shatter for SHATTER_TICKS after the shell drops, then forget it.
        Long since = BROKEN.get(entity);
        if (since != null)
        {
            // Shatter progress is time since the break over SHATTER_TICKS; 4 ticks after the break
            // plus 0.5 partial gives 4.5 / 8 = 0.5625.
            float age = (time - since + partialTicks) / SHATTER_TICKS;
            // Once the shatter completes, the break entry is dropped so it plays only once per
            // drop.
            if (age >= 1.0F)
                BROKEN.remove(entity);
            else
                this.shatter(stack, bufferSource, light, entity, walk, age);
        }
        // Swirl and coat are seated on humanoid arm parts, so they are skipped for the walk model
        // and for models without those parts.
        if (!walk && this.m_117386_() instanceof HumanoidModel<?> humanoid)
        {
            // Swirl around both arms while Himorogiri is active in heavy form.
            if (OkuchiHelper.isHeavy(entity) && AbilityProgress.continueTime(entity, HimorogiriAbility.INSTANCE.get(), partialTicks) >= 0.0F)
            {
                // The spin angle grows with age at 0.9 per tick, so both arms turn in step.
                this.swirl.spin = ageInTicks * 0.9F;
                this.swirl.m_6973_(entity, 0.0F, 0.0F, ageInTicks, 0.0F, 0.0F);
                for (ModelPart arm : new ModelPart[] { humanoid.f_102811_, humanoid.f_102812_ })
                {
                    // Each arm gets its own push and pop so the first arm's transform does not
                    // carry into the second.
                    stack.m_85836_();
                    arm.m_104299_(stack);
                    // Shifts the swirl 10 pixels down each arm from its pivot, toward the hand.
                    stack.m_85837_(0.0, 10.0 / 16.0, 0.0);
                    this.swirl.m_7695_(stack, bufferSource.m_6299_(RenderType.m_110473_(SWIRL)), light, overlay, 1.0F, 1.0F, 1.0F, 0.8F);
                    stack.m_85849_();
                }
            }

            // Frost coat on the main arm while the frost weapon is cast or active.
            float frostbite = frosted(entity, partialTicks);
            if (frostbite > 0.0F)
            {
                boolean rightHanded = entity.m_5737_() == HumanoidArm.RIGHT;
                // Coat strength from frosted: 1 during the gesture, 0.6 while the ability stays
                // active.
                this.coat.grow = frostbite;
                // The blade part only shows when something is held in the main hand.
                this.coat.blade = entity.m_21205_().m_41619_() ? 0.0F : 1.0F;
                this.coat.m_6973_(entity, 0.0F, 0.0F, ageInTicks, 0.0F, 0.0F);
                stack.m_85836_();
                // Seat the coat on the main arm, mirrored for left-handed entities.
                ModelPart arm = rightHanded ? humanoid.f_102811_ : humanoid.f_102812_;
                arm.m_104299_(stack);
                // Mirroring on X reuses the right-arm coat geometry for the left arm.
                if (!rightHanded)
                    stack.m_85841_(-1.0F, 1.0F, 1.0F);
                this.coat.m_7695_(stack, bufferSource.m_6299_(RenderType.m_110473_(COAT)), light, overlay, 1.0F, 1.0F, 1.0F, 0.8F);
                stack.m_85849_();
            }
        }
    }

    /**
     * Strength of the frost coat: full during the frost weapon gesture, partial while the ability
     * stays active, otherwise none.
     */
    public static float frosted(LivingEntity entity, float partialTicks)
    {
        if (!OkuchiHelper.hasFruit(entity))
            return 0.0F;
        // Peak 15 and finish 22 match the walk model's frost weapon gesture, so coat and claws
        // keep the same timing.
        float cast = OkuchiPose.gesture(entity, FrostWeaponAbility.INSTANCE.get(), 15, 22, partialTicks);
        if (cast > 0.0F)
            return 1.0F;
        // Any non-negative continue time counts as active; a negative value means the ability is
        // not running.
        return AbilityProgress.continueTime(entity, FrostWeaponAbility.INSTANCE.get(), partialTicks) >= 0.0F ? 0.6F : 0.0F;
    }

    private void shell(PoseStack stack, MultiBufferSource bufferSource, int light, int overlay, T entity, boolean walk, float alpha)
    {
        if (alpha <= 0.0F)
            return;
        stack.m_85836_();
        // Scale the model slightly about its middle so the shell sits just over it.
        float scale = walk ? 1.05F : 1.06F;
        // Pivot is 1 block up for the walk model and 0.75 for the others.
        stack.m_85837_(0.0, walk ? 1.0 : 0.75, 0.0);
        stack.m_85841_(scale, scale, scale);
        stack.m_85837_(0.0, walk ? -1.0 : -0.75, 0.0);
        this.m_117386_().m_7695_(stack, bufferSource.m_6299_(RenderType.m_110473_(walk ? WALK_ICE : ICE_SKIN)), light, overlay, 1.0F, 1.0F, 1.0F, alpha);
        // The heavy form also gets ice over its partial-morph geometry.
        if (!walk && OkuchiHelper.isHeavy(entity)
                && ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.INU_INU_OKUCHI_HEAVY.get()) instanceof OkuchiHeavyModel heavy)
        {
            heavy.m_7695_(stack, bufferSource.m_6299_(RenderType.m_110473_(HEAVY_ICE)), light, overlay, 1.0F, 1.0F, 1.0F, alpha);
        }
        stack.m_85849_();
    }

    private void shatter(PoseStack stack, MultiBufferSource bufferSource, int light, T entity, boolean walk, float progress)
    {
        stack.m_85836_();
        // Scale the shards about a point 1.5 blocks up, fitted to the walk or normal model.
        stack.m_85837_(0.0, 24.0 / 16.0, 0.0);
        if (walk)
            stack.m_85841_(0.6666667F, 0.6666667F, 1.0476191F);
        else
            stack.m_85841_(1.2F, 1.2F, 1.2F);
        stack.m_85837_(0.0, -24.0 / 16.0, 0.0);
        this.shards.shatter = progress;
        this.shards.m_6973_(entity, 0.0F, 0.0F, entity.f_19797_, 0.0F, 0.0F);
        // The shards use the default overlay, so they never take the hurt tint the entity has.
        this.shards.m_7695_(stack, bufferSource.m_6299_(RenderType.m_110473_(SHARDS)), light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 0.75F);
        stack.m_85849_();
    }
}
