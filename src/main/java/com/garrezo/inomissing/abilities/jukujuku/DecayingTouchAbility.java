/*
 * Defines an ability that casts a ray from the user's eye to the first block within a size-scaled
 * reach. If JukuRot.canRot allows that block, it schedules rot on every block within a sphere
 * around it. touched does the ray-cast and the validation for both the can-use check and the use
 * event. It returns null off a ServerLevel, which is why the check lets the client through at
 * once. Start delays grow with distance from the touched block, so the decay spreads outward.
 * JukuRot does the rotting itself, while JukuFx and a swirl play the effects.
 */
package com.garrezo.inomissing.abilities.jukujuku;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Rots the touched block and the blocks around it.
 */
public class DecayingTouchAbility extends Ability {

    /**
     * Base ray length, scaled for each user by SizeRule.aim in touched.
     */
    private static final float REACH = 5.0F;
    /** Radius of the rotted area around the touched block. */
    private static final double RADIUS = 2.0;
    /** Delay in ticks per block of distance from the touched block. */
    private static final int SPREAD = 8;
    private static final float COOLDOWN = 120;

    public static final RegistryObject<AbilityCore<DecayingTouchAbility>> INSTANCE = MissingRegistry.registerAbility("decaying_touch",
            "Decaying Touch", (id, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("The block the user touches rots, and the rot spreads to the blocks around it."
                                + " A rotten block crumbles for good, the harder it is the longer it takes.", null));

                return new AbilityCore.Builder<DecayingTouchAbility>(id, name, AbilityCategory.DEVIL_FRUITS, DecayingTouchAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                RangeComponent.getTooltip((float) (RADIUS * 2), RangeComponent.RangeType.AOE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/decaying_touch.png"))
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public DecayingTouchAbility(AbilityCore<DecayingTouchAbility> core) {
        super(core);
        this.addComponents(this.animationComponent);

        // The client passes at once, because touched always returns null there.
        this.addCanUseCheck((entity, ability) -> entity.m_9236_().m_5776_() || touched(entity) != null
                ? Result.success()
                : Result.fail(Component.m_237115_("ability.inomissing.nothing_to_rot")));
        this.addUseEvent(this::onUseEvent);
    }

    @Nullable
    private static BlockHitResult touched(LivingEntity entity) {
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return null;

        Vec3 eye = entity.m_146892_();
        // Casts the ray from the eye along the look vector. Blocks are hit by their outline shape,
        // and fluids are passed through.
        BlockHitResult hit = level.m_45547_(new ClipContext(eye,
                eye.m_82549_(entity.m_20154_().m_82490_(SizeRule.aim(entity, REACH))),
                ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity));

        // A miss, or a block that canRot rejects, gives null, and that fails the can-use check.
        return hit.m_6662_() == HitResult.Type.MISS || !JukuRot.canRot(level, entity, hit.m_82425_())
                ? null
                : hit;
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        // The block is looked up again at use time. If it no longer qualifies, the use ends with
        // no cooldown.
        BlockHitResult hit = touched(entity);
        if (hit == null)
            return;

        BlockPos center = hit.m_82425_();

        double radius = SizeRule.reach(entity, INSTANCE.get(), RADIUS);
        // Rounded up to bound a cube. For example, a radius of 2.3 scans -3 to +3 on each axis,
        // 7x7x7 positions, and the distance test below trims this to a sphere.
        int reach = (int) Math.ceil(radius);

        /*
         * Blocks farther from the touched one start rotting later.
         */
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-reach, -reach, -reach),
                center.m_7918_(reach, reach, reach))) {
            double distance = Math.sqrt(pos.m_123331_(center));
            if (distance > radius)
                continue;

            // The delay is 1 + round(distance * 8) ticks. That gives 1 for the touched block, 9
            // one block away, 12 on a face diagonal (1.414 * 8 = 11.3) and 17 at distance 2, so
            // even the center waits at least one tick.
            JukuRot.start(level, entity, pos, 1 + (int) Math.round(distance * SPREAD));
        }

        JukuFx.cast(level, entity, Vec3.m_82512_(center));
        // Swirl at the touched block, using the hit's m_82434_ and a size-scaled radius with base
        // 1.
        JukuRot.swirl(level, center, hit.m_82434_(), SizeRule.reach(entity, INSTANCE.get(), 1), 0);
        this.animationComponent.start(entity, MissingAnimations.JUKU_DECAYING_TOUCH, JukuFx.TOUCH_TICKS);
        // The cooldown starts only after rot has been scheduled.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
