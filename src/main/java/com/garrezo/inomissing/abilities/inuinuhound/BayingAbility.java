/*
 * A single-use hound cry. Using it starts a 20-tick continuous run. On the first server tick at or
 * past CRY_TICK, it hits each living target from AkumaAim.around that stands inside a forward
 * cone, blocking their movement and making them glow. Each hit target's UUID goes into the static
 * STUNNED map with the game time its stun ends, and HoundEvents asks stunned() whether to cancel
 * that entity's attacks. The cooldown starts when the continuous run ends, not when the cry fires.
 */
package com.garrezo.inomissing.abilities.inuinuhound;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.ServerScopedMap;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public class BayingAbility extends Ability {

    public static final int TICKS = 20;
    /**
     * The cry waits until the continuous run has counted 6 ticks, so it lands partway into the
     * 20-tick run.
     */
    public static final int CRY_TICK = 6;
    public static final float REACH = 8.0F;
    public static final float REACH_AWAKENED = 12.0F;
    /**
     * Half the cone's opening in degrees, so the cone is 60 degrees wide in total.
     */
    private static final double HALF_ANGLE = 30.0;
    /**
     * 30 and 50 ticks are the 1.5 s and 2.5 s shown by the Stun tooltip stat; the awakened value
     * is picked per use.
     */
    public static final int STUN = 30;
    public static final int STUN_AWAKENED = 50;
    /**
     * 120 ticks is the 6 s shown by the Glow stat, and it is not changed by awakening.
     */
    private static final int GLOW = 120;
    private static final float COOLDOWN = 440.0F;

    private static final Component STAT_STUN = MissingRegistry.stat("baying_stun", "Stun");
    private static final Component STAT_GLOW = MissingRegistry.stat("baying_glow", "Glow");

    /**
     * Shared by every instance: maps a stunned entity's UUID to the game time its stun ends.
     * Entries leave when a new cry purges expired ones or when stunned() finds one past its time.
     */
    private static final ServerScopedMap<UUID, Long> STUNNED = ServerScopedMap.create();

    public static final RegistryObject<AbilityCore<BayingAbility>> INSTANCE =
            MissingRegistry.registerAbility("hound_baying", "Baying", (id, name) -> {
                Component[] descriptionLines = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("The user bays like a hunting hound. The enemies in front are "
                                + "stunned for a moment, unable to move or attack, and glow "
                                + "through walls for a while.", null));

                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, BayingAbility::new)
                        .addDescriptionLine(descriptionLines)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                Awakened.either(RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                        RangeComponent.getTooltip(REACH_AWAKENED, RangeComponent.RangeType.LINE)),
                                Awakened.stat(STAT_STUN, 1.5F, 2.5F, Component.m_237113_("s")),
                                (entity, ability) -> new AbilityStat.Builder(STAT_GLOW, 6.0F)
                                        .withUnit(Component.m_237113_("s")).build().getStatDescription())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/hound_baying.png"))
                        .addGoalWrapper((mob, core) -> new OneShotGoals.Area<>(mob, core)
                                .setMinDistance(0.0F).setMaxDistance(REACH))
                        .build("inomissing");
            });

    /**
     * The end event starts the cooldown, so it begins after the full 20-tick run whether or not
     * the cry hit anyone.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent((entity, ability) -> cooldownComponent.startCooldown(entity, COOLDOWN));
    /**
     * Set when the cry fires so the rest of the same run does nothing; cleared on each new use.
     */
    private boolean cried;

    public BayingAbility(AbilityCore<BayingAbility> core) {
        super(core);
        this.addComponents(continuousComponent);
        this.addCanUseCheck(HoundHelper.ANY_FORM);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Presses while a run is already active are ignored, so a run cannot be restarted midway.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (this.continuousComponent.isContinuous())
            return;
        this.cried = false;
        this.continuousComponent.startContinuity(entity, TICKS);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (this.cried || this.continuousComponent.getContinueTime() < CRY_TICK)
            return;
        // On the client the method returns before setting cried, so only the server applies stuns
        // and effects.
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        // Set before any other work so the cry cannot repeat on later ticks of this run.
        this.cried = true;

        // The look vector is flattened to the horizontal plane. When the user looks almost
        // straight up or down, its squared length drops to 1e-4 or below and AkumaAim.facing
        // supplies the direction instead.
        Vec3 look = entity.m_20154_().m_82542_(1.0, 0.0, 1.0);
        Vec3 forward = look.m_82556_() > 1.0E-4
                ? look.m_82541_()
                : AkumaAim.facing(entity);
        // cos 30° ≈ 0.866: a target is inside the cone when the dot product of its unit horizontal
        // offset with forward is at least this.
        double minDot = Math.cos(Math.toRadians(HALF_ANGLE));
        int stun = Awakened.pick(entity, STUN, STUN_AWAKENED);
        // Absolute game time at which the stun ends; for example, game time 1000 with a stun of 30
        // gives 1030.
        long until = level.m_46467_() + stun;

        // Expired entries from earlier cries are purged before new ones are added, so targets that
        // are never checked again do not pile up.
        STUNNED.values().removeIf(expiry -> expiry < level.m_46467_());

        for (LivingEntity target : AkumaAim.around(entity, Awakened.pick(entity, REACH, REACH_AWAKENED),
                this.getCore())) {

            // Skip targets outside the cone in front, unless they stand right against the user
            Vec3 toTarget = target.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1.0, 0.0, 1.0);
            // Example: a target 5 blocks away at 45° off forward has a dot of 0.707, below 0.866,
            // so it is skipped. A target whose horizontal distance is within its own bounding-box
            // width is kept at any angle.
            if (toTarget.m_82553_() > target.m_20205_()
                    && toTarget.m_82541_().m_82526_(forward) < minDot)
                continue;

            // The movement block lasts for the stun time and the glow for GLOW; both effects name
            // the user as their source.
            target.m_147207_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), stun, 0,
                    false, false, true), entity);
            target.m_147207_(new MobEffectInstance(MobEffects.f_19619_, GLOW, 0, false, false), entity);
            // Overwrites any earlier end time for the same target, so a repeated cry sets the stun
            // end from the new cry.
            STUNNED.put(target.m_20148_(), until);
        }

        // The sound and particles play even when no target was hit.
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12620_, SoundSource.PLAYERS, 3.0F, 0.6F);
        HoundFx.bay(level, entity, forward, this.getCore());
    }

    /**
     * Returns true while the stored end time is at or after the current game time of the entity's
     * level. With an end of 1030, the entity is still stunned at 1030; at 1031 the entry is
     * removed and the method returns false. A missing entry means the entity was never stunned or
     * its entry was purged.
     */
    public static boolean stunned(Entity entity) {
        Long expiry = STUNNED.get(entity.m_20148_());
        if (expiry == null)
            return false;
        if (expiry < entity.m_9236_().m_46467_()) {
            STUNNED.remove(entity.m_20148_());
            return false;
        }
        return true;
    }
}
