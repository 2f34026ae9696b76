/*
 * Runs a short melee flurry on the server. A use picks the nearest foe in a short line ahead,
 * stores how many heads the user has, and starts a continuous phase lasting three ticks per head.
 * Each tick of that phase checks that foe and user are still valid and within the leash distance,
 * then swings the next blow when its beat comes due. Early blows freeze the foe and the last one
 * shoves it. The fields prey, blows and struck carry the flurry between ticks, and the end event
 * clears the foe, ends the pose and starts the full cooldown however the phase stopped.
 */
package com.garrezo.inomissing.abilities.hebihebiorochi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.Comparator;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Eightfold Strike — each remaining head strikes the foe in front, one after the
 * other, and the last blow knocks it back. With no foe in reach the ability fails
 * and goes on a short cooldown.
 */
public class EightfoldStrikeAbility extends Ability {

    /**
     * Per strike damage before scaling.
     */
    private static final float DAMAGE = 5F;
    /**
     * Ticks between strikes.
     */
    public static final int BEAT = 3;
    /**
     * How close the foe has to be for the blow to connect at all.
     */
    private static final float REACH = 4F;
    /**
     * The guard's reach is longer.
     */
    private static final float GUARD_REACH = 6F;

    /**
     * Full cooldown in ticks, started by onEnd after every flurry, whether it ran its course or
     * was cut short; a use that finds no foe costs only 10 ticks instead.
     */
    private static final float COOLDOWN = 400;

    /**
     * The tooltip's damage runs from one blow to eight blows. The AI wrapper starts the move from
     * twice the normal reach, 8 blocks.
     */
    public static final RegistryObject<AbilityCore<EightfoldStrikeAbility>> INSTANCE = MissingRegistry.registerAbility("eightfold_strike", "Eightfold Strike",
            (name, defaultName) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", name,
                        ImmutablePair.of("All of the user's heads strike the enemy in front of them one after the other, the last hit sends it back. One hit for each head the user has left", null));

                return new AbilityCore.Builder<>(name, defaultName, AbilityCategory.DEVIL_FRUITS, EightfoldStrikeAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE),
                                        AkumaAbilityHelper.scaledDamage(DAMAGE * 8)),
                                RangeComponent.getTooltip(REACH, GUARD_REACH, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/eightfold_strike.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper(
                                (target, entry) -> new OneShotGoals.CloseMelee<>(target, entry).setActivationDistance(REACH * 2))
                        .build("inomissing");
            });

    /**
     * Continuity carries the flurry: onTick runs while it lasts, and onEnd runs when it stops,
     * whether its time ran out or onTick called stopContinuity.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this).addTickEvent(this::onTick).addEndEvent(this::onEnd);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    /**
     * The foe this strike began on, held for the whole flurry.
     */
    private @Nullable LivingEntity prey;
    /**
     * blows is the head count read at use and stays fixed for the flurry; struck counts blows
     * already swung, including ones whose damage did not land.
     */
    private int blows;
    private int struck;

    public EightfoldStrikeAbility(AbilityCore<EightfoldStrikeAbility> core) {
        super(core);

        this.addComponents(this.continuousComponent, this.dealDamageComponent);
        this.addCanUseCheck(OrochiHelper.EITHER_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * 6 blocks while OrochiHelper.isGuard holds, otherwise 4. The same value sizes the search at
     * use and, plus 3, the leash checked each tick.
     */
    private static double reach(LivingEntity user) {
        return OrochiHelper.isGuard(user) ? GUARD_REACH : REACH;
    }

    private void onUseEvent(LivingEntity user, IAbility ability) {
        // A use during a running flurry does nothing, so the foe, blow count and timer are not
        // reset midway.
        if (this.continuousComponent.isContinuous())
            return;

        if (user.m_9236_().m_5776_())
            return;

        // Of the entities AkumaAim.ahead returns within reach, the one with the smallest squared
        // distance to the user becomes the prey.
        double strike = reach(user);
        LivingEntity prey = AkumaAim.ahead(user, strike, 0.6, INSTANCE.get()).stream()
                .min(Comparator.comparingDouble(e -> e.m_20280_(user))).orElse(null);
        if (prey == null) {
            if (user instanceof Player player)
                player.m_5661_(Component.m_237115_("ability.inomissing.needs_target"), true);

            // a miss still costs a short cooldown.
            this.cooldownComponent.startCooldown(user, 10);
            return;
        }

        // The span is three ticks per head: 8 heads give 24 ticks and 3 heads give 9. The pose is
        // held for the same span.
        this.prey = prey;
        this.blows = OrochiHelper.heads(user);
        this.struck = 0;
        OrochiHelper.pose(user, 4, this.blows * BEAT);
        this.continuousComponent.startContinuity(user, this.blows * BEAT);
    }

    private void onTick(LivingEntity user, IAbility ability) {
        LivingEntity prey = this.prey;
        if (!(user.m_9236_() instanceof ServerLevel world)) return;

        // Any of these conditions ends the flurry early through stopContinuity, which still leads
        // to onEnd and the full cooldown. SizeRule is handed the base reach plus 3, so 7 blocks
        // normally or 9 in guard, before its own adjustment.
        if (prey == null || !prey.m_6084_() || !user.m_6084_() || !OrochiHelper.isOrochi(user) ||
                // the flurry ends once the foe leaves reach.
                prey.m_20270_(user) > SizeRule.reach(user, INSTANCE.get(), reach(user) + 3)) {
            this.continuousComponent.stopContinuity(user);
            return;
        }

        // Once every blow has been swung, the remaining ticks idle until continuity runs out.
        if (this.struck >= this.blows) return;
        // Blow n waits for continue time (n-1)*3 + 2, so blows fall on ticks 2, 5, 8 and so on.
        // With 8 heads the last lands on tick 23, inside the 24-tick span.
        if (this.continuousComponent.getContinueTime() < this.struck * BEAT + BEAT - 1) return;

        // struck rises before the damage roll, so a blocked blow still uses its turn and can still
        // be the finishing one; finishing depends on the count, not on damage.
        this.struck++;
        boolean finishing = this.struck == this.blows;
        // Motion and particles only follow a blow that hurt the foe.
        if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, user, prey, AkumaAbilityHelper.scaledDamage(DAMAGE))) {
            if (finishing) {
                AkumaMotion.shoveAlong(prey, AkumaAim.facing(user), 0.8, 0.35);
            } else
                // the earlier blows hold the foe in place.
                AbilityHelper.setDeltaMovement(prey, 0, 0, 0);

            world.m_8767_(ParticleTypes.f_123797_, prey.m_20185_(), prey.m_20227_(0.6), prey.m_20189_(),
                    finishing ? 16 : 5, 0.3, 0.3, 0.3, 0.3);
        }
        // quieter for the early blows, louder for the last; the pitch climbs with each strike.
        world.m_5594_(null, user.m_20183_(), SoundEvents.f_11865_, SoundSource.PLAYERS,
                finishing ? 1.2F : 0.6F, 0.9F + this.struck * 0.06F);
    }

    /**
     * Pose 4 is ended here so it matches the pose started at use even when the flurry was cut
     * short.
     */
    private void onEnd(LivingEntity user, IAbility ability) {
        this.prey = null;
        OrochiHelper.endPose(user, 4);
        this.cooldownComponent.startCooldown(user, COOLDOWN);
    }

}
