/*
 * Sets up a grab-and-carry ability for the Nue Walk Point form and registers it with its tooltips,
 * icon, damage source settings and an AI wrapper. CarryAbility runs the carry, and this class
 * supplies the numbers and callbacks it asks for. findTarget picks the victim and isRefused can
 * veto it. onSeized hurts the victim once, onCarryTick drops it as soon as the carrier leaves the
 * Walk form, and holdPoint gives the spot it is held at. onCarryEnd hands the carrier's motion to
 * the dropped entity, and the two line methods build the status text for the carrier and the
 * carried entity.
 */
package com.garrezo.inomissing.abilities.toritorinue;

import com.garrezo.akumalib.api.abilities.CarryAbility;
import com.garrezo.akumalib.api.entities.ai.AboveTargetAbilityWrapperGoal;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaFlight;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.util.MissingRegistry;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Nue pins a body in its forepaws and carts it off.
 * 
 * <p>
 * The carry machinery is {@link CarryAbility}'s; this class supplies the
 * Nue's reach, hold time, hold point and carry callbacks.
 */
public class AbductionAbility extends CarryAbility {

    public static final int WINDUP = 6;
    /**
     * REACH is both the sight range in findTarget and the reach of the AI wrapper, so changing it
     * moves both.
     */
    private static final float REACH = 4.0F;
    /**
     * HOLD_TIME feeds both the continuous tooltip and getHoldTime, which keeps the shown duration
     * in step with the real one.
     */
    private static final float HOLD_TIME = 80.0F;
    private static final float SEIZE_DAMAGE = 8.0F;
    /**
     * LET_GO is the amount passed to Escape.afterDamage. SLIPPED is the distance getLostDistance
     * reports.
     */
    private static final float LET_GO = 6.0F;
    private static final double SLIPPED = 4.0;
    private static final float COOLDOWN = 400.0F;

    /**
     * The trailing dot lets the suffixes in carrierLine and carriedLine complete the key, for
     * example "ability.inomissing.nue_abduction.carrying".
     */
    private static final String KEY = "ability.inomissing.nue_abduction.";

    public static final RegistryObject<AbilityCore<AbductionAbility>> INSTANCE = MissingRegistry.registerAbility(
            "nue_abduction", "Abduction", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id, new Pair[] {
                        ImmutablePair.of(
                                "While in the Nue form, the user pounces on an enemy, takes it in their forepaws"
                                        + " and carries it off. Use the ability again to drop it.",
                                null) });
                // The damage tooltip uses the same scaledDamage(SEIZE_DAMAGE) as onSeized, so the
                // shown value matches the hit. The goal wrapper approaches from above with REACH
                // and a minimum drop of 0.
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbductionAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(SEIZE_DAMAGE)),
                                ContinuousComponent.getTooltip(HOLD_TIME), AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/nue_abduction.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper((mob, core) -> new AboveTargetAbilityWrapperGoal(mob, core)
                                .setReach(REACH).setMinDrop(0))
                        .build("inomissing");
            });

    public AbductionAbility(AbilityCore<AbductionAbility> core) {
        super(core);
        // Only usable in the Walk Point form.
        this.addCanUseCheck(NueHelper.WALK_POINT);
    }

    /**
     * Reads the inherited continuousComponent rather than keeping its own flag, so it follows
     * whatever starts and stops that component.
     */
    public boolean isCarrying() {
        return this.continuousComponent.isContinuous();
    }

    @Override
    protected float getHoldTime() {
        return HOLD_TIME;
    }

    @Override
    protected float getCooldown() {
        return COOLDOWN;
    }

    @Override
    protected int getWindup() {
        return WINDUP;
    }

    @Override
    protected double getLostDistance() {
        return SLIPPED;
    }

    @Override
    protected Escape getEscape() {
        return Escape.afterDamage(LET_GO);
    }

    /**
     * The carrier is ignored here, and the decision rests on the target alone through refusesGrab.
     */
    @Override
    protected boolean isRefused(LivingEntity carrier, LivingEntity target) {
        return refusesGrab(target);
    }

    /**
     * Returns the first entity within REACH in sight that passes both mayFight and the protection
     * check for this ability. It returns null when none qualifies.
     */
    @Override
    @Nullable
    protected LivingEntity findTarget(LivingEntity carrier) {
        return AkumaTargeting.firstInSight(carrier, REACH,
                potential -> AkumaAim.mayFight(carrier, potential, INSTANCE.get())
                        && AkumaProtection.canUseAbilityAt(potential, INSTANCE.get()));
    }

    /**
     * scale is carrier.m_20206_() divided by 2.4, so a value of 2.4 gives 1. The point lies ahead
     * along facing, 1.48 × scale on the ground or 1.67 × scale in flight. In flight it is also
     * lowered by 0.37 × scale. For example, 4.8 while flying gives scale 2: 3.34 ahead and 0.74
     * down.
     */
    @Override
    protected Vec3 holdPoint(LivingEntity carrier, LivingEntity carried) {
        double scale = carrier.m_20206_() / 2.4F;
        boolean soaring = AkumaFlight.isFlying(carrier);
        Vec3 facing = Vec3.m_82498_(0, carrier.f_20883_);
        return carrier.m_20182_().m_82549_(facing.m_82490_((soaring ? 1.67 : 1.48) * scale))
                .m_82520_(0, (soaring ? -0.37 : 0) * scale, 0);
    }

    @Override
    protected void onSeized(LivingEntity carrier, LivingEntity carried) {
        // The victim's m_8127_ runs before the damage and the sound. The sound plays with a null
        // player argument at the carrier's position, at pitch 1.4.
        carried.m_8127_();
        this.dealDamageComponent.hurtTarget(carrier, carried, AkumaAbilityHelper.scaledDamage(SEIZE_DAMAGE));
        carrier.m_9236_().m_5594_(null, carrier.m_20183_(), SoundEvents.f_12363_,
                SoundSource.PLAYERS, 1F, 1.4F);
    }

    @Override
    protected void onCarryTick(LivingEntity carrier, LivingEntity carried, int ticksLeft) {
        // Checked on every carry tick, so a form change mid-carry drops the victim on the next
        // tick. ticksLeft is not used.
        if (!NueHelper.isWalk(carrier)) {
            this.release(carrier);
        }
    }

    @Override
    protected void onCarryEnd(LivingEntity carrier, @Nullable LivingEntity carried, End why) {
        // The same branch runs for every End reason, since why is never read. A null carried
        // entity, or one whose m_6084_ is false, gets nothing. The f_19864_ flag is set only after
        // the motion is copied.
        if (carried != null && carried.m_6084_()) {
            // The dropped entity keeps the carrier's momentum.
            carried.m_20256_(carrier.m_20184_());
            carried.f_19864_ = true;
        }
    }

    @Override
    protected Component carrierLine(LivingEntity carrier, LivingEntity carried, int tiles) {
        // The carrier's message has two arguments, the carried entity's name and the tile count.
        // The carried entity's message only gets the tiles.
        return Component.m_237110_(KEY + "carrying", carried.m_5446_(), tiles);
    }

    @Override
    protected Component carriedLine(LivingEntity carrier, LivingEntity carried, int tiles) {
        return Component.m_237110_(KEY + "carried", tiles);
    }
}
