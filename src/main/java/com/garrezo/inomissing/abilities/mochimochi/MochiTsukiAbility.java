/*
 * Runs a short thrust that hits every enemy in a line with the held weapon. A use first checks
 * that a weapon is held. It then starts the twisted-arm morph, resets the time marks, and opens a
 * 14-tick continuous window with a matching animation. Each tick, the time marks look for the
 * moment the run passes the strike tick, and only then the line hit, the lump trail and the strike
 * sound happen. When the window ends, the animation and morph stop and the full cooldown starts.
 * The static helpers let other code read how far a thrust has run and what a blow is worth.
 */
package com.garrezo.inomissing.abilities.mochimochi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.akumalib.util.TimeMarks;
import com.garrezo.inomissing.abilities.gochagocha.GochaHelper;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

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

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

// A thrust of the held weapon on a twisted mochi arm: a short continuous
// use that strikes every enemy in a line ahead, adding the weapon's damage
// to the base. Needs a weapon in hand. The AI uses it up close.
public class MochiTsukiAbility extends Ability {

    /**
     * Full cooldown, started only from onEnd; a use with no weapon gets a much shorter one
     * instead.
     */
    private static final float COOLDOWN = 200;

    // Base damage; the weapon adds up to WEAPON_MOST on top.
    private static final float DAMAGE = 12;
    /**
     * Cap on what the weapon adds in blow(). The tooltip shows it as a "+" buff next to the base
     * damage.
     */
    private static final float WEAPON_MOST = 12;
    /**
     * Line length used three ways: the targeting range (scaled by the user's size), the AI's
     * activation distance, and the number of lump steps in the trail (7).
     */
    private static final float REACH = 7;
    /**
     * Continue time at which the single strike lands; with TICKS at 14 it falls early in the
     * thrust.
     */
    private static final int STRIKE = 4;
    /**
     * Shared by the continuity and the animation so that both end together.
     */
    private static final int TICKS = 14;

    private static final Component STAT_WEAPON = MissingRegistry.stat("mochi_tsuki_weapon", "Most Damage from the Weapon");

    public static final RegistryObject<AbilityCore<MochiTsukiAbility>> INSTANCE = MissingRegistry.registerAbility("mochi_tsuki", "Mochi Tsuki",
            (name, defn) -> new AbilityCore.Builder<>(name, defn, AbilityCategory.DEVIL_FRUITS, MochiTsukiAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", name,
                            Pair.of("The user twists their arm of mochi tight and lets it go while it thrusts the weapon they hold. The drilling stab hits every enemy in a line and the weapon adds its damage. Needs a weapon in hand", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                            AkumaSourceTooltip.iconless(),
                            (entity, ability) -> new AbilityStat.Builder(STAT_WEAPON, WEAPON_MOST)
                                    .withSign("+").withBuff(true).build().getStatDescription())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/mochi_tsuki.png"))
                    .setSourceType(SourceType.PHYSICAL)
                    .setSourceHakiNature(SourceHakiNature.IMBUING)
                    .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<MochiTsukiAbility>(mob, core).setActivationDistance(REACH))
                    .build("inomissing"));

    /**
     * Shared between onUseEvent, which resets it, and onTick, which advances it to the continue
     * time and asks whether STRIKE was passed. Resetting on each use lets every thrust strike
     * afresh.
     */
    private final TimeMarks marks = new TimeMarks();

    /**
     * Ticks drive the strike and the end event does the cleanup, so the strike depends on this
     * component running.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final MorphComponent morphComponent = new MorphComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public MochiTsukiAbility(AbilityCore<MochiTsukiAbility> core) {
        super(core);

        this.addComponents(this.continuousComponent, this.morphComponent, this.animationComponent);

        this.addUseEvent(this::onUseEvent);
    }

    // How long the thrust has been running; -1 when it isn't.
    public static float thrusting(LivingEntity entity) {
        // Looks up this entity's equipped instance of this ability through its capability. It
        // yields null when the capability is absent or the lookup gives nothing.
        MochiTsukiAbility ability = AbilityCapability.get(entity)
                .map(d -> (MochiTsukiAbility) d.getEquippedAbility(INSTANCE.get()))
                .orElse(null);
        // Returns -1 unless the equipped instance is in its continuous run. For example, it reads
        // 4 at the strike tick and -1 once onEnd has run.
        return ability != null && ability.continuousComponent.isContinuous()
                ? ability.continuousComponent.getContinueTime()
                : -1F;
    }

    // The total blow for a swing with this much weapon behind it.
    public static float blow(float weapon) {
        // Clamps the weapon share to 0..WEAPON_MOST and adds it to DAMAGE: weapon 5 gives 17,
        // weapon 20 gives 24, and a negative value gives 12.
        return DAMAGE + Math.min(WEAPON_MOST, Math.max(0F, weapon));
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second use during the thrust is ignored, so the morph, marks and continuity aren't
        // restarted mid-swing.
        if (this.continuousComponent.isContinuous())
            return;
        // A weapon value of 0 or less counts as no weapon. The message is followed by a 10-tick
        // cooldown so repeated presses can't spam it.
        if (GochaHelper.weapon(entity) <= 0) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.mochi.needs_weapon"));
            this.cooldownComponent.startCooldown(entity, 10F);
            return;
        }

        // The marks are reset before continuity starts so the first tick of this thrust sees a
        // clean record.
        this.morphComponent.startMorph(entity, MissingMorphs.MOCHI_TWIST_ARM.get());
        this.marks.reset();
        this.continuousComponent.startContinuity(entity, TICKS);
        this.animationComponent.start(entity, MissingAnimations.MOCHI_TSUKI, TICKS);
        // Plays the wind-up sound at the user's position.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12388_, SoundSource.PLAYERS, 1.2F, 0.6F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Damage, particles and sound happen on the server only; on the client the tick does
        // nothing.
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        // The marks are advanced every tick, including the ticks before the strike.
        this.marks.at(this.continuousComponent.getContinueTime());
        if (!this.marks.passed(STRIKE))
            return;

        // The weapon is read at strike time, not at use, so a weapon swapped in after pressing
        // still counts. The clamped sum is scaled afterwards.
        float blow = AkumaAbilityHelper.scaledDamage(blow(GochaHelper.weapon(entity)));

        // The strike hits every enemy in the line ahead.
        Vec3 look = entity.m_20154_();
        // Collects the living targets ahead within the size-scaled reach, then casts the list to
        // LivingEntity.
        List<LivingEntity> hit = (List<LivingEntity>) (List) AkumaAim.ahead(
                entity, AkumaTargeting.sizedRange(entity, REACH), 0.4, INSTANCE.get());
        for (LivingEntity pick : hit) {
            // The target is shoved along the look direction only when hurtBurst returns true. The
            // damage passed in is the blow after AkumaSize adjusts it for this user and ability.
            if (AkumaAbilityHelper.hurtBurst(pick,
                    TechniqueSource.of(entity, INSTANCE.get()),
                    AkumaSize.damage(entity, this, blow)))
                AkumaMotion.shoveAlong(pick, look, 1.2, 0.25);
        }

        // A trail of lumps along the line, out to its reach.
        for (int step = 1; step <= (int) REACH; step++) {
            // One lump burst per step at eye position plus look times step, so steps 1 through 7
            // trace the line out to REACH.
            MochiHelper.lumps(level, entity.m_146892_().m_82549_(look.m_82490_(step)), 2, 0.1);
        }

        // Plays the strike sound at the user's position.
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12520_, SoundSource.PLAYERS, 1.6F, 0.7F);
    }

    /**
     * Runs however the continuity ends, so the morph and animation are always undone and the full
     * cooldown always follows a thrust.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        this.animationComponent.stop(entity);
        this.morphComponent.stopMorph(entity);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

}
