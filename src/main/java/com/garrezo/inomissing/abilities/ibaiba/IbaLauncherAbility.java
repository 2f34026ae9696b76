/*
 * Runs a two-stage attack on the server. A use spawns three serpent heads around the user and
 * starts an 8-tick charge. The end of the charge resets the shot counters and starts a continuous
 * phase, and each tick of that phase fires thorns from the heads in turn toward the user's aim
 * point. The heads list and the fired and ticks counters are shared between these callbacks, so no
 * new use may start while a charge or barrage is running. The cooldown starts only when the
 * continuous phase ends.
 */
package com.garrezo.inomissing.abilities.ibaiba;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.inomissing.entities.IbaSerpentHeadEntity;
import com.garrezo.inomissing.entities.projectiles.IbaThornProjectile;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * IBA LAUNCHER: three bramble serpents come out of the ground around
 * the user and spit bursts of barbed thorns where they look. Each thorn makes
 * the target bleed. Only usable after awakening.
 */
public class IbaLauncherAbility extends Ability {

    public static final float DAMAGE = 5F;
    /**
     * THORNS and BARRAGE, the length in ticks of the continuous phase, set the firing rate in
     * onTick: 15 thorns over 30 ticks is one thorn every 2 ticks.
     */
    public static final int THORNS = 15;
    public static final float RANGE = 32F;
    public static final int BARRAGE = 30;

    /**
     * SPREAD is in degrees and is turned into radians in spit; SIDE is the distance from the user
     * to each head before body scaling.
     */
    private static final double SPEED = 2.6D;
    private static final float SPREAD = 2.5F;
    private static final float COOLDOWN = 240F;
    private static final double SIDE = 1.75D;

    private static final Component STAT_THORNS = MissingRegistry.stat("iba_thorns", "Thorns");

    public static final RegistryObject<AbilityCore<IbaLauncherAbility>> INSTANCE = MissingRegistry.registerAbility(
            "iba_launcher", "Iba Launcher",
            (id, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("Three bramble serpents come out of the ground around the user and spit lots of iron thorns" +
                                " where they look, each thorn makes the enemy bleed", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, IbaLauncherAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ChargeComponent.getTooltip(8F),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                (entity, ability) -> new AbilityStat.Builder(STAT_THORNS, THORNS)
                                        .build().getStatDescription(),
                                RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/iba_launcher.png"))
                        .setUnlockCheck(IbaHelper.afterAwakening())
                        .build("inomissing");
            });

    // activation
    private final ChargeComponent castComponent = new ChargeComponent(this, false)
            .addEndEvent(this::onCastEnd);
    /**
     * Started by onCastEnd with BARRAGE as its length. Its tick event fires the thorns, and its
     * end event clears the heads and starts the cooldown.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    /**
     * Heads from the latest use, in spawn order. onTick picks each shooter by its index here.
     * Clearing the list only drops the references.
     */
    private final List<IbaSerpentHeadEntity> serpents = new ArrayList<>();
    /**
     * fired counts shot slots used, including those skipped for a dead head; ticks counts ticks of
     * the barrage. onCastEnd resets both.
     */
    private int fired;
    private int ticks;

    public IbaLauncherAbility(AbilityCore<IbaLauncherAbility> core) {
        super(core);
        this.addComponents(castComponent, continuousComponent);

        this.addCanUseCheck(IbaHelper.AWAKENED);
        GreyedSlots.unless(this, IbaHelper.AWAKENED);
        this.addUseEvent(this::onUse);
    }

    public void onUse(LivingEntity entity, IAbility ability) {
        // Going on here would clear the list under a running barrage and spawn a second set of
        // heads.
        if (continuousComponent.isContinuous() || castComponent.isCharging()) return;
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        if (!AkumaProtection.canUseAbilityAt(level, entity.m_20183_(), getCore())) return;

        this.serpents.clear();

        float scale = AkumaSpawnSize.body(entity, this);
        // serpents burst out on both sides of the user and behind them
        Vec3 forward = Vec3.m_82498_(0F, entity.m_146908_());
        Vec3 side = new Vec3(-forward.f_82481_, 0D, forward.f_82479_);
        Vec3[] arc = {side, side.m_82490_(-1D), forward.m_82490_(-1D)};
        for (Vec3 dir : arc) {
            Vec3 point = entity.m_20182_().m_82549_(dir.m_82490_(SIDE * scale));
            // The ground search starts one scaled block above the offset point, with a reach of
            // three scaled blocks. If it returns null, the head stays at the offset point at the
            // user's height.
            Vec3 ground = AkumaAim.groundUnder(entity, point.m_82520_(0D, 1.0D * scale, 0D), 3.0D * scale);
            if (ground != null) point = ground;

            IbaSerpentHeadEntity serpent = new IbaSerpentHeadEntity(MissingProjectiles.IBA_SERPENT_HEAD.get(), level)
                    .rear(point, entity.m_146908_(), scale, 48);
            serpent.setHaki(IbaHelper.haki(entity));
            level.m_7967_(serpent);
            this.serpents.add(serpent);
        }
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144209_, SoundSource.PLAYERS, 1.8F, 0.5F);

        // dead space: the serpents are up, now brace for the barrage
        castComponent.startCharging(entity, 8F);
    }

    /**
     * The counters are zeroed before continuity starts, so a new barrage counts its schedule from
     * tick zero.
     */
    private void onCastEnd(LivingEntity entity, IAbility ability) {
        this.fired = 0;
        this.ticks = 0;
        continuousComponent.startContinuity(entity, BARRAGE);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // With no heads recorded this only returns and does not stop continuity, so the
        // component's own length ends the phase.
        if (!(entity.m_9236_() instanceof ServerLevel level) || serpents.isEmpty()) return;
        this.ticks++;

        boolean haki = IbaHelper.haki(entity);
        this.serpents.forEach(serpent -> serpent.setHaki(haki));

        // fire thorns until the fifteen are out, spaced across the barrage
        while (fired < THORNS && ticks * THORNS >= (fired + 1) * BARRAGE) {
            // Shots rotate by index: shot 3 comes from the first head again. A dead head's shot is
            // counted but not fired, so the barrage still ends after 15 slots.
            IbaSerpentHeadEntity serpent = serpents.get(fired % serpents.size());
            if (serpent.m_6084_()) spit(level, entity, serpent);
            fired++;
        }

        if (fired >= THORNS) continuousComponent.stopContinuity(entity);
    }

    private void spit(ServerLevel level, LivingEntity entity, IbaSerpentHeadEntity serpent) {
        // The aim point is recomputed for every shot, so the thorns follow where the user looks
        // during the barrage.
        Vec3 aim = AkumaTargeting.aimPoint(entity, RANGE);
        serpent.spit(aim);

        Vec3 mouth = serpent.mouth();
        Vec3 dir = aim.m_82546_(mouth);
        // An aim point within one block of the mouth would give a near-zero direction, so the
        // user's look vector is used instead.
        dir = dir.m_82556_() < 1D ? entity.m_20154_() : dir.m_82541_();
        // Each axis gets a Gaussian nudge of half the spread in radians, about 0.022 per standard
        // deviation for 2.5 degrees. The vector is then normalized again, so only its direction
        // changes before it is scaled by SPEED.
        double rad = Math.toRadians(SPREAD);
        dir = dir.m_82520_(
                entity.m_217043_().m_188583_() * rad * 0.5D,
                entity.m_217043_().m_188583_() * rad * 0.5D,
                entity.m_217043_().m_188583_() * rad * 0.5D).m_82541_();

        IbaThornProjectile thorn = new IbaThornProjectile(MissingProjectiles.IBA_THORN.get(), level, entity,
                this, DAMAGE);
        // Lowering the thorn by half its height puts its centre at the mouth.
        thorn.m_7678_(mouth.f_82479_, mouth.f_82480_ - thorn.m_20206_() * 0.5D, mouth.f_82481_,
                entity.m_146908_(), entity.m_146909_());
        thorn.m_20256_(dir.m_82490_(SPEED));
        thorn.setHaki(IbaHelper.haki(entity));
        level.m_7967_(thorn);

        level.m_5594_(null, serpent.m_20183_(), SoundEvents.f_11687_, SoundSource.PLAYERS, 0.8F, 0.7F);
    }

    /**
     * Clearing the list here makes any later tick return early.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        this.serpents.clear();
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
