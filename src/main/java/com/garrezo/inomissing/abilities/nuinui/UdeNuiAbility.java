/*
 * Sews a target's arms after a short charge. The use event finds an enemy in sight, stores it,
 * opens a thread line and starts a 3-tick charge; onSew runs when the charge ends, takes the
 * stored target, starts the cooldown and deals scaled damage. Only if that hit lands is a Sewn
 * entry added to the static SEWN list, which is shared by every instance and every level.
 * areArmsSewn answers queries against the list, tick must run every server tick to expire entries,
 * unstitch frees the entries a given caster owns, and clear empties the list. Release, unstitch
 * and tick end an entry with close and then remove it; clear removes entries without calling
 * close.
 */
package com.garrezo.inomissing.abilities.nuinui;

import com.garrezo.akumalib.api.common.AkumaLines;
import com.garrezo.akumalib.api.common.LineAnchor;
import com.garrezo.akumalib.api.common.LineStyle;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcTargets;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Arm Choke — sew the enemy's arms to their body so they cannot strike or shoot for a while.
 * They can still move and use abilities.
 */
public class UdeNuiAbility extends Ability
{
    /**
     * One distance serves three uses: the target search, the can-use check and the distance at
     * which an NPC goal activates.
     */
    private static final float REACH = 10.0F;
    private static final float DAMAGE = 5.0F;
    /**
     * 80 ticks is the 4 seconds in the plain description and 160 the 8 seconds in the awakened
     * one, at 20 ticks per second; those description numbers are literals and do not follow these
     * constants.
     */
    private static final int SEWN_TICKS = 80;
    private static final int AWAKENED_SEWN_TICKS = 160;
    /**
     * Started when the charge ends, not when the ability is used.
     */
    private static final float COOLDOWN = 300.0F;
    private static final int POSE_TICKS = 8;
    /**
     * Length of the charge before onSew runs, also shown in the tooltip.
     */
    private static final int KEY_TICK = 3;

    /**
     * Built from NuiHelper.THREAD's builder with the sag, lifetime and fade-out overridden, then
     * sized for each caster by NuiHelper.sized.
     */
    private static final LineStyle WHIP = NuiHelper.THREAD.toBuilder().sag(0.15F).lifetime(4).fadeOut(1).build();

    /**
     * Who is sewn, by whom, and the game time at which it ends.
     */
    private static final List<Sewn> SEWN = new ArrayList<>();

    /**
     * owner is kept as a UUID so unstitch can match by id, while target is kept by reference and
     * compared with ==. level records where the sewing happened, so tick can tell when the target
     * has moved to another level.
     */
    private record Sewn(UUID owner, LivingEntity target, Level level, long end)
    {
        void close(int hold)
        {
            // A negative hold skips the look. Callers pass 2 for an early break (release, or a
            // target that died or left), 1 for unstitch and -1 for natural expiry.
            if (hold >= 0) NuiHelper.look(this.target, hold, 1, -1, 0, 0, 1.0F);
        }
    }

    public static final RegistryObject<AbilityCore<UdeNuiAbility>> INSTANCE = MissingRegistry.registerAbility("ude_nui", "Ude Nui", (id, name) -> {
        Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                Pair.of("Sews the arms of the enemy the user is looking at to its body. For 4 seconds it can't hit or shoot arrows, but it can still move and use abilities.", null),
                Pair.of("Sews the arms of the enemy the user is looking at to its body. For \u00A768 \u00A7rseconds it can't hit or shoot arrows, but it can still move and use abilities.", null));

        // For NPCs the ability runs as a close-melee one-shot goal that activates within REACH.
        return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, UdeNuiAbility::new)
                .addDescriptionLine(Awakened.either((user, instance) -> desc[0], (user, instance) -> desc[1]))
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        ChargeComponent.getTooltip(KEY_TICK),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                        Awakened.either(NuiHelper.duration(SEWN_TICKS), NuiHelper.duration(AWAKENED_SEWN_TICKS)),
                        AkumaSourceTooltip.iconless())
                .addGoalWrapper((entity, instance) -> OneShotGoals.offGlobalCooldown(new OneShotGoals.CloseMelee<>(entity, instance).setActivationDistance(REACH)))
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/ude_nui.png"))
                .setSourceType(SourceType.PHYSICAL, SourceType.INDIRECT)
                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                .build("inomissing");
    });

    private final DealDamageComponent dealDamageComponent;
    private final AnimationComponent animationComponent;
    /**
     * Created with false, and onSew as its end event; the sewing itself happens only when this
     * charge ends.
     */
    private final ChargeComponent castComponent;

    /**
     * Who the cast is for, held until the cast ends — by then "what is in sight" may be a different
     * thing.
     */
    @Nullable
    private LivingEntity aimed;

    public UdeNuiAbility(AbilityCore<UdeNuiAbility> core)
    {
        super(core);

        this.dealDamageComponent = new DealDamageComponent(this);
        this.animationComponent = new AnimationComponent(this);
        this.castComponent = new ChargeComponent(this, false).addEndEvent(this::onSew);

        this.addComponents(this.dealDamageComponent, this.animationComponent, this.castComponent);

        // Fails with a translatable message when nothing can be targeted; onUseEvent searches
        // again anyway, because what is in sight may have changed by then.
        this.addCanUseCheck((user, instance) -> target(user) == null
                ? Result.fail(Component.m_237115_("ability.inomissing.needs_target"))
                : Result.success());
        this.addUseEvent(this::onUseEvent);
    }

    @Nullable
    private static LivingEntity target(LivingEntity user)
    {
        // Only entities that AkumaAim.mayFight allows for this ability count, within REACH.
        return NpcTargets.inSight(user, REACH, live -> AkumaAim.mayFight(user, live, INSTANCE.get()));
    }

    private void onUseEvent(LivingEntity entity, IAbility instance)
    {
        // Client calls return early, and so does any use during a charge, so a second press cannot
        // replace the stored target or restart the charge.
        if (!(entity.m_9236_() instanceof ServerLevel level) || this.castComponent.isCharging())
            return;

        LivingEntity aimed = target(entity);
        if (aimed == null) return;

        // Held for onSew, which reads it once and clears it.
        this.aimed = aimed;

        // The thread is shown leaving the hand from the first moment of the cast.
        AkumaLines.open(level, LineAnchor.hand(entity), LineAnchor.center(aimed), NuiHelper.sized(WHIP, entity));
        this.animationComponent.start(entity, MissingAnimations.NUI_UDE_NUI_WHIP, POSE_TICKS);
        this.castComponent.startCharging(entity, KEY_TICK);
    }

    private void onSew(LivingEntity entity, IAbility instance)
    {
        // Consume the aim whatever else happens — a cast that ended badly must not leave a stale target.
        LivingEntity aimed = this.aimed;
        // Cleared before any check, so each return below still leaves no target for the next cast.
        this.aimed = null;

        // The cooldown is started before the validity checks, so a cast that fizzles still costs
        // the full cooldown.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);

        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        // The caster must be alive, and the stored target must exist, be alive and still be in the
        // caster's level.
        if (!entity.m_6084_() || aimed == null || !aimed.m_6084_() || aimed.m_9236_() != level) return;

        // The arms are only sewn if the hit lands.
        if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, aimed, AkumaAbilityHelper.scaledDamage(DAMAGE)))
            sew(entity, aimed);

        // The sound plays at the target whether or not the hit landed.
        level.m_5594_(null, aimed.m_20183_(), SoundEvents.f_12642_, SoundSource.PLAYERS, 1.0F, 1.6F);
    }

    /**
     * Because release runs first, a target has at most one entry, and a second sewing replaces the
     * old end time instead of adding to it.
     */
    private static void sew(LivingEntity entity, LivingEntity target)
    {
        // One sewing per victim: a second throw replaces the first rather than stacking.
        release(target);

        Level level = target.m_9236_();
        // Gives 80 ticks normally and 160 when the caster is awakened; with 160 ticks, a target
        // sewn at game time 1000 ends at 1160.
        int hold = Awakened.pick(entity, SEWN_TICKS, AWAKENED_SEWN_TICKS);

        // The sewn look lasts exactly as long as the arms stay sewn.
        SEWN.add(new Sewn(entity.m_20148_(), target, level, level.m_46467_() + hold));
        NuiHelper.look(target, 0, 1, -1, hold, 0, SizeScale.get(entity));
    }

    /** Whether {@code entity}'s arms are sewn — read by {@link UdeNuiEvents} to take the attack away. */
    public static boolean areArmsSewn(LivingEntity entity)
    {
        // A linear scan by reference; the release in sew keeps each target listed at most once.
        for (Sewn sewn : SEWN) if (sewn.target == entity) return true;
        return false;
    }

    private static void release(LivingEntity entity)
    {
        Iterator<Sewn> sewn = SEWN.iterator();
        while (sewn.hasNext())
        {
            Sewn lace = sewn.next();
            if (lace.target != entity) continue;

            // Closes with hold 2, the same look as an early break in tick.
            lace.close(2);
            sewn.remove();
        }
    }

    /**
     * Release every arm this one has sewn.
     *
     * @return how many there were.
     */
    static int unstitch(LivingEntity tailor)
    {
        int freed = 0;

        Iterator<Sewn> sewn = SEWN.iterator();
        while (sewn.hasNext())
        {
            Sewn lace = sewn.next();
            // Matches the caster by UUID, so entries survive the caster's entity being replaced,
            // as long as the id is the same.
            if (!lace.owner.equals(tailor.m_20148_())) continue;

            lace.close(1);
            sewn.remove();
            ++freed;
        }

        return freed;
    }

    /**
     * Check every live sewing: a thread ends when its time is up, or when its victim is dead, removed
     * or in another level.
     */
    static void tick()
    {
        Iterator<Sewn> sewn = SEWN.iterator();
        while (sewn.hasNext())
        {
            Sewn lace = sewn.next();

            // An entry breaks early if its target is not alive, has been removed or is in a level
            // other than the recorded one.
            boolean close = !lace.target.m_6084_()
                    || lace.target.m_213877_()
                    || lace.target.m_9236_() != lace.level;

            // Expiry compares the recorded level's game time with end; an entry ending at 1080 is
            // removed on the first tick where the time is at least 1080.
            if (close || lace.level.m_46467_() >= lace.end)
            {
                // Early breaks get the closing look, while plain expiry passes -1 and shows none.
                lace.close(close ? 2 : -1);
                sewn.remove();
            }
        }
    }

    static void clear()
    {
        // Drops every entry without calling close, so no closing looks run.
        SEWN.clear();
    }

}
