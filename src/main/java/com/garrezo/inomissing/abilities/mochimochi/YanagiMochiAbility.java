/*
 * Stamps a fixed spot in front of the user with mochi legs for TICKS ticks, hitting foes there
 * every EVERY ticks. Use starts continuity only if it is not already running. The start handler
 * computes the stamp point once, stores it in place, and spawns the legs and animation. The tick
 * handler reads that stored point on each stamp tick, so moving afterwards does not move the
 * stamps. The end event starts the cooldown.
 */
package com.garrezo.inomissing.abilities.mochimochi;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.entities.MochiTendrilEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Yanagi Mochi: the raised leg grows long legs of mochi that stamp the ground
 * in front of the user for a few seconds; every enemy under them is hit at
 * each stamp.
 */
public class YanagiMochiAbility extends Ability {
    private static final float COOLDOWN = 300.0F;
    private static final int TICKS = 60; // ~three seconds of stamping
    private static final int EVERY = 6;  // a new stamp every 6 ticks
    private static final int LEGS = 7;   // a ring of legs (one in the middle)
    /**
     * Damage per stamp, before scaling. With TICKS 60 and EVERY 6 there are about 60 / 6 = 10
     * stamps, which is why the tooltip shows DAMAGE * 10.
     */
    private static final float DAMAGE = 3.0F;
    private static final double AHEAD = 5.0; // stamps this far in front of the user
    private static final double WIDE = 2.5;  // each stamp's hit radius

    /**
     * Registers "mochi_yanagi". Mobs get a CloseMelee goal that activates within 5 blocks, which
     * matches the stamp point sitting AHEAD of the user.
     */
    public static final RegistryObject<AbilityCore<YanagiMochiAbility>> INSTANCE = MissingRegistry.registerAbility("mochi_yanagi", "Yanagi Mochi", (id, name) ->
            new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, YanagiMochiAbility::new)
                    .addDescriptionLine(
                            AbilityHelper.registerDescriptionText("inomissing", id, Pair.of("The user's raised leg grows many long legs of mochi that stamp the ground in front again and again. Every enemy under them is hit at each stamp", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE * 10)),
                            RangeComponent.getTooltip((float) WIDE, RangeComponent.RangeType.AOE),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/mochi_yanagi.png"))
                    .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(5.0f))
                    .build("inomissing"));

    /**
     * Start places the stamp point and spawns the legs, tick deals the periodic hits, and end
     * starts COOLDOWN.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent((e, a) -> this.cooldownComponent.startCooldown(e, COOLDOWN));
    /**
     * Shared between onStart, which writes it, and onTick, which reads it. Until the first start
     * it is the zero vector.
     */
    private Vec3 place = Vec3.f_82478_;
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public YanagiMochiAbility(AbilityCore<YanagiMochiAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.animationComponent);

        // Using the ability again while it is already stamping is ignored, so legs never double up
        // and the stamp point is never moved mid-run.
        this.addUseEvent((e, a) -> {
            if (!this.continuousComponent.isContinuous())
                this.continuousComponent.startContinuity(e, TICKS);
        });
    }

    /**
     * Runs once per activation, on the server. The stamp point and the ring of legs are fixed here
     * for the whole run.
     */
    private void onStart(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        // Stamps land AHEAD of where the user stands, pushed further out for wider users.
        this.place = entity.m_20182_().m_82549_(Vec3.m_82498_(0.0F, entity.m_146908_())
                .m_82490_(AHEAD + (entity.m_20205_() - 0.6F) / 2.0));
        // One leg in the middle, the rest in a ring.
        for (int i = 0; i < LEGS; i++) {
            // Leg i gets angle 2πi/7, so leg 1 sits at about 51.4 degrees and leg 6 at about 308.6
            // degrees. Leg 0's angle is not used because its radius is 0.
            double angle = Math.PI * 2.0 * i / LEGS;
            // The ring's radius scales with the user's size.
            double radius = i == 0 ? 0.0 : AkumaSize.reach(entity, this, 1.75);
            // Each leg is raised 0.3 above the stamp point.
            Vec3 pos = this.place.m_82520_(Math.cos(angle) * radius, 0.3, Math.sin(angle) * radius);
            // The legs have no target and are given TICKS as a lifetime argument, the same value
            // passed to startContinuity. They are not removed in this class.
            level.m_7967_(new MochiTendrilEntity(MissingProjectiles.MOCHI_TENDRIL.get(), level, entity, MochiTendrilEntity.Root.LEG, null, pos, 1, TICKS).stamping());
        }

        // The animation is given two ticks more than TICKS.
        this.animationComponent.start(entity, MissingAnimations.YANAGI_MOCHI, TICKS + 2);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12387_, SoundSource.PLAYERS, 1.4F, 0.5F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;
        // Hits land only when the continue time is a multiple of EVERY, for example at 0, 6, 12
        // and so on.
        if (((int)this.continuousComponent.getContinueTime()) % EVERY != 0)
            return;

        // The hit radius, scaled with the user's size, sets the box size, the distance cut-off and
        // the lump spread.
        double reach = AkumaSize.reach(entity, this, WIDE);

        // The box around the stamp point is widened by the radius on all three axes. The filter
        // then keeps only living players and mobs other than the user whose distance from the
        // point is within the radius.
        for (LivingEntity target : AbilityContext.fixed(() -> level.m_6443_(LivingEntity.class,
                new AABB(this.place, this.place).m_82377_(reach, AkumaSize.reach(entity, this, WIDE), reach),
                target -> target != entity && target.m_6084_()
                        && (target instanceof Player || target instanceof Mob)
                        && target.m_20182_().m_82546_(this.place).m_165924_() <= reach
                        // Foes only.
                        && AkumaAim.mayFight(entity, target, INSTANCE.get())))) {
            // Each foe found is hit once per stamp, with damage scaled by the user's size.
            // Standing in the area for the whole run means about ten hits.
            AkumaAbilityHelper.hurtBurst(target, TechniqueSource.of(entity, INSTANCE.get()),
                    AkumaSize.damage(entity, this, AkumaAbilityHelper.scaledDamage(DAMAGE)));
        }

        // The lumps spread over 0.6 of the radius. At the unscaled WIDE of 2.5 that is 1.5. They
        // appear on every stamp, whether or not anything was hit.
        MochiHelper.lumps(level, this.place.m_82520_(0.0, 0.2, 0.0), 10, reach * 0.6);
        // The stamp sound plays at the stored point rather than at the user, so it stays with the
        // legs if the user walks away.
        level.m_6263_(null, this.place.f_82479_, this.place.f_82480_, this.place.f_82481_, SoundEvents.f_12390_, SoundSource.PLAYERS, 1.2F, 0.6F);
    }
}
