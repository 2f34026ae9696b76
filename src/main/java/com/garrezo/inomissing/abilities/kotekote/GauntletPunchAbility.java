/*
 * Implements a two-mode ability that throws gauntlet entities at the spot the user is looking at.
 * In punch mode, onUseEvent calls strike once with a freshly spawned gauntlet and starts the
 * cooldown at once. In rush mode, it spawns two gauntlets into fists, starts a continuous phase of
 * RUSH_BLOWS * RUSH_EVERY ticks and throws the first blow. onRushTick then throws a blow every
 * RUSH_EVERY ticks, picking the fist by the parity of the shared blows counter, and pulls each
 * fist back shortly after its blow. onRushEnd discards the fists, resets the counter and starts
 * the rush cooldown, and onModeChanged refuses mode switches while a rush runs.
 */
package com.garrezo.inomissing.abilities.kotekote;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.entities.KoteGauntletEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcTargets;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Gauntlet Punch: sends a giant gauntlet to strike where the user is looking.
 *
 * <p><b>Punch:</b> one gauntlet flies to the enemy in sight (or the aim point) and damages and shoves
 * everything around where it lands. Takes one of the user's gauntlets.</p>
 *
 * <p><b>Rush:</b> both gauntlets strike in turn, {@value #RUSH_BLOWS} weaker blows one every
 * {@value #RUSH_EVERY} ticks, each aimed where the user is looking at that moment. Using it again
 * stops the rush. Takes both of the user's gauntlets.</p>
 */
public class GauntletPunchAbility extends Ability implements KoteHelper.Holding {

    /**
     * Base reach in blocks: strike scales it by the user's size, while the AI goal's max distance
     * and the tooltips use it unscaled.
     */
    private static final float REACH = 16F;
    private static final float DAMAGE = 16F;
    /**
     * Inflation on each side of the impact point, so the hit box is a 3.2-block cube centred on
     * the impact.
     */
    private static final double BURST = 1.6D;
    private static final double PUSH = 0.8D;
    private static final float COOLDOWN = 100F;

    /** Ticks the gauntlet takes to fly to the impact point. */
    private static final int FLIGHT = 5;

    /**
     * RUSH_BLOWS * RUSH_EVERY = 24 ticks is both the continuity limit and the tooltip duration;
     * blows are due at continue times 0, 4, 8, 12, 16 and 20.
     */
    private static final int RUSH_BLOWS = 6;
    private static final float RUSH_DAMAGE = 5F;
    private static final int RUSH_EVERY = 4;
    private static final double RUSH_PUSH = 0.25D;
    private static final float RUSH_COOLDOWN = 240F;
    /**
     * Flight time of a reused rush fist, and also the delay after a blow before onRushTick calls
     * guard for that fist.
     */
    private static final int RUSH_FLIGHT = 2;

    public static final RegistryObject<AbilityCore<GauntletPunchAbility>> INSTANCE = MissingRegistry.registerAbility(
            "gauntlet_punch", "Gauntlet Punch", (id, name) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
                ImmutablePair.of("The user sends a giant gauntlet that punches where they are looking. It damages"
                        + " and pushes back every enemy around where it lands. Takes one of the user's"
                        + " two gauntlets.", null),
                ImmutablePair.of("Both gauntlets strike in turn, six blows of 5 in a little more than a second."
                        + " Each blow goes where the user is looking at that moment. Used again it stops."
                        + " Takes both of the user's gauntlets.", null));
        return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, GauntletPunchAbility::new)
                .addDescriptionLine(description)
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/gauntlet_punch.png"))
                .setSourceType(SourceType.FIST, SourceType.INDIRECT)
                .setSourceHakiNature(SourceHakiNature.HARDENING)
                .addGoalWrapper((entity, core) -> new ProjectileAbilityWrapperGoal(entity, core)
                        .setMaxDistance(REACH))
                .build("inomissing");
    });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /** Runs the rush; it ends after the last blow or when the ability is used again. */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onRushTick)
            .addEndEvent(this::onRushEnd);
    private final AltModeComponent<Mode> modeComponent = new AltModeComponent<>(this, Mode.class, Mode.PUNCH)
            .addChangeModeEvent((e, a, m) -> this.onModeChanged(e, a, (Mode) m));

    /**
     * Count of rush blows already thrown; its parity picks the fist (even uses index 0, odd uses
     * index 1), and onRushTick compares it with the continue time to schedule the next blow.
     */
    private int blows;
    /**
     * The two rush gauntlets, index 0 spawned at the right hand and index 1 at the left; filled on
     * the server at rush start and emptied by onRushEnd.
     */
    private final List<KoteGauntletEntity> fists = new ArrayList<>();

    public GauntletPunchAbility(AbilityCore<GauntletPunchAbility> core) {
        super(core);
        this.addComponents(this.animationComponent, this.continuousComponent, this.modeComponent);
        // While a rush runs, using the ability again is always allowed so the rush can be stopped.
        this.addCanUseCheck((entity, ability) -> this.continuousComponent.isContinuous()
                ? Result.success()
                : KoteHelper.needing(this.hands()).canUse(entity, ability));
        // Passing this::hands instead of a fixed count lets the greyed state follow whichever mode
        // is current.
        KoteHelper.greyWhileFull(this, this::hands);
        this.addUseEvent(this::onUseEvent);
    }

    /** Gauntlets the current mode takes: one for a punch, both for a rush. */
    private int hands() {
        return this.modeComponent.getCurrentMode() == Mode.RUSH ? 2 : 1;
    }

    @Override
    public int gauntletsHeld() {
        // Only a running rush reports held gauntlets; a punch never starts continuity, so it
        // reports 0 even while its thrown gauntlet is still flying.
        return this.continuousComponent.isContinuous() ? 2 : 0;
    }

    public void appendDescription(Player player, AbilityTooltip tooltip) {
        // One tooltip page per mode; the rush page adds a 24-tick duration line and shows the
        // lower per-blow damage.
        ModeTooltips.pages(this, player, tooltip, this.modeComponent, Mode::title,
                m -> ModeTooltips.text("inomissing", "gauntlet_punch", m.ordinal()),
                m -> m == Mode.PUNCH
                        ? new AbilityDescriptionLine.IDescriptionLine[] {
                        CooldownComponent.getTooltip(COOLDOWN),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                        RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                        AkumaSourceTooltip.iconless()}
                        : new AbilityDescriptionLine.IDescriptionLine[] {
                        CooldownComponent.getTooltip(RUSH_COOLDOWN),
                        KoteHelper.duration(RUSH_BLOWS * RUSH_EVERY),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(RUSH_DAMAGE)),
                        RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                        AkumaSourceTooltip.iconless()});
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // The can-use check always passes during a rush, so a second use reaches this branch and
        // ends the rush through the continuous component, whose end event is onRushEnd.
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Everything below spawns or moves entities, so a client-side use stops here.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        if (this.modeComponent.getCurrentMode() == Mode.RUSH) {
            this.blows = 0;
            this.fists.clear();
            // i = 0 gives the right-hand fist and i = 1 the left, matching the parity rushBlow
            // uses to pick fists.
            for (int i = 0; i < 2; i++) {
                this.fists.add(KoteHelper.gauntlet(level, entity, KoteHelper.hand(entity, i == 1), i == 1,
                        0.9F, 1.0F, 30).veiled());
            }
            this.continuousComponent.startContinuity(entity, RUSH_BLOWS * RUSH_EVERY);
            // The animation is given two ticks more than the 24-tick rush; onRushEnd stops it
            // whenever the rush actually ends.
            this.animationComponent.start(entity, MissingAnimations.GAUNTLET_RUSH, RUSH_BLOWS * RUSH_EVERY + 2);
            // The first blow lands right away.
            this.rushBlow(level, entity);
        } else {
            // A random hand per punch; the same flag picks the spawn hand in strike and the
            // mirrored animation.
            boolean left = entity.m_217043_().m_188499_();
            this.strike(level, entity, DAMAGE, PUSH, left, null);
            this.animationComponent.start(entity, left ? MissingAnimations.GAUNTLET_PUNCH_LEFT
                    : MissingAnimations.GAUNTLET_PUNCH, 10);
            this.cooldownComponent.startCooldown(entity, COOLDOWN);
        }
    }

    /**
     * Flies a gauntlet to the enemy in sight (or the aim point) and hurts and shoves everything around
     * where it lands.
     */
    private void strike(ServerLevel level, LivingEntity entity, float baseDamage, double push, boolean left,
                        @Nullable KoteGauntletEntity fist) {
        float range = AkumaTargeting.sizedRange(entity, REACH);
        LivingEntity target = NpcTargets.inSight(entity, range, candidate -> AkumaAim.mayFight(entity, candidate, INSTANCE.get()));
        // Aims at the target's mid-height (feet position plus half its height), so the burst box
        // centred there covers its body; without a target, the aim point at range is used.
        Vec3 impact = target != null
                ? target.m_20182_().m_82520_(0D, target.m_20206_() * 0.5D, 0D)
                : AkumaTargeting.aimPoint(entity, range);
        Vec3 look = entity.m_20154_();
        TechniqueSource source = TechniqueSource.of(entity, INSTANCE.get());
        // Base damage is scaled twice, first by scaledDamage and then by the user's size.
        float damage = AkumaSize.damage(entity, this, AkumaAbilityHelper.scaledDamage(baseDamage));

        KoteGauntletEntity toss;
        int flight;
        // A rush fist is reused only while alive; a dead fist, or no fist at all, spawns a new
        // gauntlet that takes the longer FLIGHT of 5 ticks.
        if (fist != null && fist.m_6084_()) {
            // A rush fist is already out: the blow is its short flight to where the user is looking now.
            toss = fist;
            flight = RUSH_FLIGHT;
            toss.flyTo(impact, flight);
        } else {
            toss = KoteHelper.gauntlet(level, entity, KoteHelper.hand(entity, left), left, 0.9F,
                    1.0F, FLIGHT + 6);
            flight = FLIGHT;
            toss.flyTo(impact, flight);
        }

        // Hits are resolved in this call, as the gauntlet sets off, not when it arrives; any
        // entity in the box that the user may fight is a candidate.
        List<LivingEntity> caught = level.m_6443_(LivingEntity.class,
                new AABB(impact, impact).m_82400_(BURST), candidate -> AkumaAim.mayFight(entity, candidate, INSTANCE.get()));
        for (LivingEntity victim : caught) {
            // Only victims that hurtBurst reports as hurt are shoved and handed to ricochet.
            if (AkumaAbilityHelper.hurtBurst(victim, source, damage)) {
                // Shoved along the user's look direction.
                AkumaMotion.shoveAlong(victim, look, push, RUSH_PUSH);
                // ricochet gets the damage before size scaling, and gets the gauntlet only when no
                // rush fist was passed in (fist == null), even if a fresh one was spawned for a
                // dead fist.
                TenseiHoshiAbility.ricochet(entity, victim, source, AkumaAbilityHelper.scaledDamage(baseDamage),
                        fist == null ? toss : null, flight, false);
            }
        }
        KoteHelper.sparks(level, impact, 16, 0.4D);
        level.m_5594_(null, BlockPos.m_274446_(impact), SoundEvents.f_12316_,
                SoundSource.PLAYERS, 1.6F, 0.6F);
    }

    /**
     * One rush blow: the two gauntlets take turns, each flying to where the user is looking.
     */
    private void rushBlow(ServerLevel level, LivingEntity entity) {
        // Example: with blows = 3 the blow is left-handed and uses fists.get(1); an empty list
        // passes null, so strike spawns a new gauntlet.
        this.strike(level, entity, RUSH_DAMAGE, RUSH_PUSH, this.blows % 2 == 1,
                this.fists.isEmpty() ? null : this.fists.get(this.blows % 2));
        // Incremented after the strike, so the next blow is due once the continue time reaches
        // blows * RUSH_EVERY.
        this.blows++;
    }

    /** Brings the gauntlet of an earlier blow back in front of its hand. */
    private void guard(LivingEntity entity, int blow) {
        // Does nothing unless both rush fists exist.
        if (this.fists.size() < 2) {
            return;
        }
        boolean left = blow % 2 == 1;
        KoteGauntletEntity fist = this.fists.get(blow % 2);
        if (fist.m_6084_()) {
            // The destination is the hand position plus the horizontal facing (yaw only, pitch 0)
            // times a size-based distance, reached in RUSH_FLIGHT ticks.
            fist.flyTo(KoteHelper.hand(entity, left).m_82549_(Vec3.m_82498_(0F, entity.m_146908_())
                    .m_82490_(AkumaSpawnSize.around(entity, null, 1D))), RUSH_FLIGHT);
        }
    }

    private void onRushTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        int tick = (int) this.continuousComponent.getContinueTime();
        // Fires exactly RUSH_FLIGHT ticks after the previous blow: blow 0 thrown at tick 0 is
        // guarded at tick 2, and blow 1 at tick 4 is guarded at tick 6.
        if (this.blows > 0 && tick == (this.blows - 1) * RUSH_EVERY + RUSH_FLIGHT) {
            this.guard(entity, this.blows - 1);
        }
        // Six blows, then the rush ends.
        if (this.blows >= RUSH_BLOWS) {
            // This check comes before the blow check, so the tick after the sixth blow at tick 20
            // stops the rush, ahead of the 24-tick limit and before that fist's guard at tick 22.
            this.continuousComponent.stopContinuity(entity);
        } else if ((int) this.continuousComponent.getContinueTime() >= this.blows * RUSH_EVERY) {
            this.rushBlow(level, entity);
        }
    }

    private void onRushEnd(LivingEntity entity, IAbility ability) {
        this.animationComponent.stop(entity);
        // Removes each rush fist from the world; clearing the list and resetting blows makes the
        // next rush start fresh, and the cooldown starts here for both ways a rush ends.
        this.fists.forEach(KoteGauntletEntity::m_146870_);
        this.fists.clear();
        this.blows = 0;
        this.cooldownComponent.startCooldown(entity, RUSH_COOLDOWN);
    }

    private boolean onModeChanged(LivingEntity entity, IAbility ability, Mode mode) {
        if (this.continuousComponent.isContinuous()) {
            // The switch is refused while a rush runs; otherwise the display name and icon follow
            // the new mode.
            return false;
        }
        this.setDisplayName(mode.title());
        this.setDisplayIcon(mode.icon());
        return true;
    }

    public enum Mode {
        PUNCH("gauntlet_punch"),
        RUSH("gauntlet_rush");

        private final String id;

        Mode(String id) {
            this.id = id;
        }

        Component title() {
            // The translation key is "ability.inomissing." plus the id, for example
            // ability.inomissing.gauntlet_rush.
            return Component.m_237115_("ability.inomissing." + this.id);
        }

        /** Null for the punch, which keeps the ability's own icon. */
        @Nullable
        ResourceLocation icon() {
            // Ordinal 0 is PUNCH; RUSH resolves to textures/abilities/gauntlet_rush.png.
            return this.ordinal() == 0 ? null
                    : new ResourceLocation("inomissing", "textures/abilities/" + this.id + ".png");
        }
    }
}
