/*
 * Geyser runs only while the Flow pool form is active, and ends that form as it fires. On the
 * server, the use event reads the pool's position, has Flow leave the pool form, and scales radius
 * and height by body size. It then picks targets in a vertical cylinder around that point, damages
 * and lifts each one that is actually hurt, and plays the effects. The animation and cooldown
 * start last. Usability and the greyed slot both depend on the same pool check, so the slot looks
 * unusable exactly when use would fail.
 */
package com.garrezo.inomissing.abilities.torotoro;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Geyser — usable only as a pool. The user takes shape again while a column of liquid bursts up,
 * hitting every enemy standing over the pool and throwing them up into the air.
 */
public class GeyserAbility extends Ability {

    /**
     * Base reach values; each use rescales them through SizeRule.reach, while the tooltip shows
     * the unscaled RADIUS.
     */
    private static final double RADIUS = 2.5;
    private static final double HEIGHT = 4.0;
    /**
     * The tooltip shows scaledDamage(DAMAGE), but a hit also passes through AkumaSize.damage, so
     * real damage can differ from the tooltip with body size.
     */
    private static final float DAMAGE = 16;
    /** Upward velocity given to every target hit. */
    private static final double LIFT = 1.05D;
    /**
     * Used for both the tooltip and startCooldown, so the two always agree.
     */
    private static final float COOLDOWN = 240;

    public static final RegistryObject<AbilityCore<GeyserAbility>> INSTANCE = MissingRegistry.registerAbility("geyser", "Geyser", (id, name) -> {
        Component[] lines = AbilityHelper.registerDescriptionText("inomissing", id, new Pair[] {
                ImmutablePair.of("Only as a pool. " + "The pool bursts up in a column of liquid that hits all enemies " +
                        "standing over it and throws them high in the air, and the user takes shape again.", null),
        });
        return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, GeyserAbility::new)
                .addDescriptionLine(lines)
                .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                        RangeComponent.getTooltip((float) RADIUS, RangeComponent.RangeType.AOE),
                        AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/geyser.png"))
                .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                .build("inomissing");
    });

    private final AnimationComponent animationComponent;

    public GeyserAbility(AbilityCore<GeyserAbility> core) {
        super(core);
        this.animationComponent = new AnimationComponent(this);
        this.addComponents(this.animationComponent);

        // Both take the same predicate, so the ability is refused and the slot greyed in the same
        // cases.
        this.addCanUseCheck(ToroHelper::pool);
        GreyedSlots.unless(this, ToroHelper::pool);

        // The full body must fit where the pool is; only checked on the server.
        this.addCanUseCheck((user, ability) -> {
            // Flow's onEnd moves a user whose body does not fit. Without this check, the burst
            // could fire from one spot while the user reappears somewhere else.
            boolean deep = user.m_9236_().m_5776_() || FlowAbility.fitsHere(user);
            return deep ? Result.success()
                    : Result.fail(Component.m_237115_("ability.inomissing.toro_no_room"));
        });

        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity user, IAbility ability) {
        if (!(user.m_9236_() instanceof ServerLevel world)) return;

        // Read before leave(), which can reposition the user, so the burst stays centred on where
        // the pool was.
        Vec3 top = user.m_20182_();
        FlowAbility flow = ToroHelper.flow(user);
        // A null Flow skips leave() but still lets the burst go off.
        if (flow != null) flow.leave(user);

        double radius = SizeRule.reach(user, INSTANCE.get(), RADIUS);
        double height = SizeRule.reach(user, INSTANCE.get(), HEIGHT);

        // The box spans from 0.5 below the pool up to the scaled height, and is square in x and z.
        // For radius 2.5 it covers x-2.5 to x+2.5; near() then trims the corners to a circle.
        AABB area = new AABB(top.f_82479_ - radius, top.f_82480_ - 0.5, top.f_82481_ - radius,
                top.f_82479_ + radius, top.f_82480_ + height, top.f_82481_ + radius);

        List<LivingEntity> targets = AbilityContext.fixed(() -> world.m_6443_(LivingEntity.class, area,
                target -> near(top, target, radius)
                        && AkumaAim.mayFight(user, target, INSTANCE.get())));
        for (LivingEntity target : targets) {
            // Only targets that hurtBurst reports as hurt get thrown, so a blocked or failed hit
            // leaves their motion untouched.
            if (AkumaAbilityHelper.hurtBurst(target, TechniqueSource.of(user, INSTANCE.get()),
                    AkumaSize.damage(user, this, AkumaAbilityHelper.scaledDamage(DAMAGE)))) {
                target.m_20095_();
                // Thrown up, nudged outward from the centre.
                Vec3 push = target.m_20182_().m_82546_(top).m_82542_(1, 0, 1);
                // A target right above the centre has a near-zero offset, which cannot be
                // normalised, so it gets no sideways push. A target 2 blocks east gets push
                // (2,0,0), which becomes (0.25,0,0).
                Vec3 motion = push.m_82556_() < 1.0E-4 ? Vec3.f_82478_ : push.m_82541_().m_82490_(0.25);
                // This replaces the target's velocity outright instead of adding to it, so LIFT is
                // the exact upward speed every hit target starts with.
                AbilityHelper.setDeltaMovement(target, motion.f_82479_, LIFT, motion.f_82481_);
            }
        }

        // The visual column is one block taller than the hit box, and its width is 0.8 of the hit
        // radius.
        ToroHelper.column(world, top, height + 1, radius * 0.8);
        ToroHelper.splash(world, top.m_82520_(0, 0.4, 0), 40, radius * 0.5);

        world.m_5594_(null, user.m_20183_(), SoundEvents.f_12278_,
                SoundSource.PLAYERS, 2.0F, 0.6F);
        world.m_5594_(null, user.m_20183_(), SoundEvents.f_11777_,
                SoundSource.PLAYERS, 1.4F, 1.4F);

        this.animationComponent.start(user, MissingAnimations.TORO_GEYSER, 12);
        // The cooldown starts only after the hits and effects, and only on the server, because the
        // client returns early.
        this.cooldownComponent.startCooldown(user, COOLDOWN);
    }

    /**
     * Horizontal-only test; the height limit comes from the box. Half the target's width is added,
     * so an entity counts once its edge is in range. With radius 2.5 and width 0.6, reach is 2.8.
     * At dx=2, dz=2 the squared distance is 8, above 7.84, so that target is missed.
     */
    private static boolean near(Vec3 top, LivingEntity target, double radius) {
        double dx = target.m_20185_() - top.f_82479_;
        double dz = target.m_20189_() - top.f_82481_;
        double reach = radius + target.m_20205_() * 0.5;
        return dx * dx + dz * dz <= reach * reach;
    }
}
