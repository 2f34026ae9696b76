package com.garrezo.inomissing.abilities.smile.zou;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.abilities.smile.SmileTechniques;
import com.garrezo.inomissing.util.KeyMoments;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.Comparator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Hakkushon for the Zou Smile: the elephant head on the user's chest sneezes a
 * blast of air down its trunk. The blast bursts on the nearest enemy ahead and
 * hurts and throws back everyone around the burst point.
 */
public class ElephantHakkushonAbility extends Ability {

    /** Base damage before scaling. */
    public static final float DAMAGE = 7.0F;
    /** Reach along the line of sight. */
    public static final double REACH = 10.0D;
    /** Width allowance of the search for targets along the line of sight. */
    private static final double GROW = 0.6D;
    /** Radius hit around the burst point. */
    public static final double BLAST = 2.5D;
    /** Knockback strength. */
    public static final double PUSH = 1.0D;
    /** Upward part of the knockback. */
    private static final double LIFT = 0.4D;
    /**
     * Shown in the advanced tooltip and started as soon as the use begins, before the blast goes
     * off.
     */
    private static final float COOLDOWN = 200.0F;

    /** Tick of the use at which the blast goes off. */
    public static final int KEY_TICK = 10;
    /** Length of the pose, in ticks. */
    public static final int POSE_TICKS = 20;

    /**
     * The goal wrapper keeps mobs from using the blast closer than 2 or farther than REACH,
     * matching the burst's search range.
     */
    public static final RegistryObject<AbilityCore<ElephantHakkushonAbility>> INSTANCE = MissingRegistry.registerAbility(
            "elephant_hakkushon", "Elephant Hakkushon",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, ElephantHakkushonAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                                    ImmutablePair.of("The elephant head on the user's chest sneezes a blast of air down its trunk that bursts "
                                            + "on the first enemy in front of them, hurting and throwing back everyone around", null)))
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(COOLDOWN),
                                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                    RangeComponent.getTooltip((float) REACH, RangeComponent.RangeType.LINE),
                                    AkumaSourceTooltip.iconless())
                            .setIcon(SmileTechniques.icon("elephant_hakkushon"))
                            .setSourceHakiNature(SourceHakiNature.SPECIAL)
                            .setSourceType(SourceType.PHYSICAL)
                            .addGoalWrapper((mob, core) -> new OneShotGoals.Area<>(mob, core)
                                    .setMinDistance(2.0F).setMaxDistance((float) REACH))
                            .build("inomissing"));

    /**
     * Kept in a field so strike can reuse the same component that was added to the ability.
     */
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public ElephantHakkushonAbility(AbilityCore<ElephantHakkushonAbility> core) {
        super(core);
        // The component must be added here so the framework runs it; hurtTarget in strike relies
        // on it.
        this.addComponents(this.dealDamageComponent);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Where the blast bursts: at mid height of the nearest target ahead within
     * reach, otherwise at full reach in front of the user, at the user's mid height.
     */
    public static Vec3 burst(LivingEntity entity, AbilityCore<?> core) {
        // Read before the search so the fallback point uses the same facing as the target search.
        Vec3 look = AkumaAim.facing(entity);
        // The nearest target by squared distance wins, so a target at 3 blocks is picked over one
        // at 7 blocks.
        return AkumaAim.ahead(entity, REACH, GROW, core).stream()
                .min(Comparator.comparingDouble(target -> target.m_20280_(entity)))
                .map(target -> target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.5D, 0.0D))
                .orElseGet(() -> entity.m_20182_()
                        .m_82549_(look.m_82490_(AkumaSize.reachOf(entity, core, REACH)))
                        .m_82520_(0.0D, entity.m_20206_() * 0.5D, 0.0D));
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Client side does nothing: cooldown, damage, particles and sound all run on the server
        // only.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        this.cooldownComponent.startCooldown(entity, ElephantHakkushonAbility.COOLDOWN);

        // The blast goes off at the key tick, as long as the Zou Smile form is still active.
        KeyMoments.at(entity, ElephantHakkushonAbility.KEY_TICK,
                smile -> ZouSmileForm.FORM.get().isActive(smile),
                () -> strike(entity, level));
    }

    /**
     * The burst point is taken at the key tick, not at use, so a target that moved in the meantime
     * is still found.
     */
    private void strike(LivingEntity entity, ServerLevel level) {
        AbilityCore<?> core = this.getCore();
        Vec3 origin = burst(entity, core);
        // Everyone around the burst point, not just the target that set it off, is hit if mayFight
        // allows it.
        for (LivingEntity target : AkumaTargeting.around(entity, this, origin, BLAST, t -> AkumaAim.mayFight(entity, t, core))) {
            // Knockback is applied only when the damage went through, so blocked or immune targets
            // are not moved.
            if (this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE))) {
                // Throws each hit target away from the burst point, or along the user's facing when
                // the target stands right under it.
                Vec3 away = target.m_20182_().m_82546_(origin);
                if (away.m_165925_() < 1.0E-4D) away = AkumaAim.facing(entity);
                AkumaMotion.shoveAlong(target, away, PUSH, LIFT);
            }
        }

        // Particle line up to the burst point, a puff at the burst and the two sounds.
        SmileTechniques.line(level, entity, core, AkumaAim.facing(entity), ParticleTypes.f_123796_,
                origin.m_82554_(entity.m_20182_()));
        // The puff spread scales with BLAST: 2.5 × 0.16 gives a spread of 0.4 on each axis.
        level.m_8767_(ParticleTypes.f_123813_, origin.f_82479_, origin.f_82480_, origin.f_82481_,
                3, BLAST * 0.16D, BLAST * 0.16D, BLAST * 0.16D, 0.0D);
        // The first sound plays at the user and the second at the burst point, so a distant
        // listener hears the blast where it lands.
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12363_, SoundSource.PLAYERS, 1.0F, 1.6F);
        level.m_5594_(null, BlockPos.m_274446_(origin), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0F, 1.2F);
    }
}
