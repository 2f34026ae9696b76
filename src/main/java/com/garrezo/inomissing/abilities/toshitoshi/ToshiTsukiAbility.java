/*
 * Implements a melee thrust with the held item. canThrust rejects an empty main hand, and on the
 * server it also rejects the use when there is no target. Cast looks the target up again through
 * thrust, so the check and the hit always pick the same target. It then deals damage based on the
 * held item and either gives an aged victim its age back or lays years on the victim. In the
 * second case it also records the victim and adds conviction to the user. madeChild and giveBack
 * let ToshiHelper.giveAllBack find the children this user made and undo them.
 */
package com.garrezo.inomissing.abilities.toshitoshi;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.SizeGuard;
import com.garrezo.akumalib.util.StrongBodies;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.abilities.modomodo.ModoHelper;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.Ageing;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Toshi Tsuki — thrusts what the wielder holds into the enemy ahead of them.
 *
 * <p>The blow deals the held item's attack damage, and what gives way turns into a
 * child, its years spilling out as jewels.
 *
 * <p>A creature stays a child for good; players and bosses come back after a while
 * ({@link Ageing#forAWhile}); anyone who was aged gets its age back instead
 * ({@link Ageing#giveBack}).
 */
public class ToshiTsukiAbility extends GestureCastAbility {

    /** The years laid on a creature's child-form. */
    public static final int YEARS = 3;
    /** How long a player or boss stays a child. */
    public static final int PLAYER_TICKS = 1800;
    /** Conviction gained from a successful thrust. */
    public static final float STOLEN_YEARS = 10.0f;

    /**
     * POSE_TICKS and KEY_TICK go to GestureCastAbility. KEY_TICK also feeds castLine, which shows
     * Math.round(3.0 / 2) / 10 = 0.2 s.
     */
    private static final int POSE_TICKS = 8;
    private static final float KEY_TICK = 3.0f;
    /**
     * The same reach is used to find the target, in the range tooltip and as the mob goal's
     * activation distance.
     */
    private static final float REACH = 4.0f;
    /**
     * A landed or blocked thrust starts the full 200. A thrust that finds no target starts 200 /
     * 20 = 10.
     */
    private static final float COOLDOWN = 200.0f;

    private static final Component STAT_TIME = MissingRegistry.stat("toshi_child_player_time", "Childhood on Players");
    private static final Component STAT_SIZE = MissingRegistry.stat("toshi_child_size", "Size of the Child");

    /**
     * The advanced tooltip shows the damage line as Math.round(-44.99999999999999) = -45% and the
     * player childhood as 1800 / 20 = 90 s.
     */
    public static final RegistryObject<AbilityCore<ToshiTsukiAbility>> INSTANCE = MissingRegistry.registerAbility(
            "toshi_tsuki", "Toshi Tsuki", (name, locale) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", name,
                        Pair.of("The user thrusts what they hold into the enemy in front of them. It takes "
                                + "the blow of the held object and becomes a child, small and weak, its lost "
                                + "years spilling out as jewels. A creature stays a child for good, a player "
                                + "or a boss only for a while. An aged enemy gets its age back instead.", null));
                return new AbilityCore.Builder<>(name, locale, AbilityCategory.DEVIL_FRUITS,
                        ToshiTsukiAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ToshiHelper.castLine(KEY_TICK),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                DistortionFutureAbility.stat(STAT_SIZE, Math.round(ModoHelper.scaleAt(YEARS) * 100), "%", false),
                                DistortionFutureAbility.stat(MissingRegistry.stat("toshi_child_damage", "Damage of the Child"),
                                        (int) Math.round(-44.99999999999999), "%", false),
                                DistortionFutureAbility.stat(STAT_TIME, PLAYER_TICKS / 20, "s", false),
                                AkumaSourceTooltip.iconless())
                        .setSourceHakiNature(SourceHakiNature.IMBUING)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/toshi_tsuki.png"))
                        .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(REACH))
                        .build("inomissing");
            });

    public ToshiTsukiAbility(AbilityCore<ToshiTsukiAbility> core) {
        super(core, MissingAnimations.TOSHI_TSUKI, POSE_TICKS, KEY_TICK);

        // Registers the animation and cast components inherited from GestureCastAbility.
        this.addComponents(this.animationComponent, this.castComponent);
        this.addCanUseCheck(this::canThrust);
    }

    private Result canThrust(LivingEntity entity, IAbility ability) {
        // A held item is required, because cast takes its damage from the main hand's attack
        // modifiers.
        if (entity.m_21205_().m_41619_()) {
            return Result.fail(ToshiTexts.NOTHING_HELD);
        }
        // On the client the check passes without looking for a target. The server runs the target
        // search itself.
        if (entity.m_9236_().m_5776_()) {
            return Result.success();
        }
        return thrust(entity) != null ? Result.success()
                : Result.fail(Component.m_237115_("ability.inomissing.nobody_to_touch"));
    }

    /** The living thing the thrust goes into — the same one the cast will hit. */
    @Nullable
    static LivingEntity thrust(LivingEntity entity) {
        // A target must stand where the ability is allowed. It must be either fair to fight or a
        // wild animal. It must also be already aged, or else have fewer than 3 touches and be able
        // to take the younger effect. For example, a target with 3 touches that is not aged is
        // skipped. Because inReach falls back on a mob's own target, a mob user can hit it even
        // when it is not in sight.
        return ToshiHelper.inReach(entity, REACH, INSTANCE.get(), e ->
                AkumaProtection.canUseAbilityAt(e, INSTANCE.get())
                        && (AkumaAim.mayFight(entity, e, INSTANCE.get()) || wild(entity, e))
                        && (Ageing.isAged(e) || ModoHelper.touches(e) < 3
                                && e.m_7301_(new MobEffectInstance(MissingEffects.MODO_YOUNGER.get(), PLAYER_TICKS))));
    }

    /** An animal with no owner, or one the user owns. */
    private static boolean wild(LivingEntity entity, LivingEntity other) {
        // An animal whose owner is someone else does not count as wild. It can still be chosen
        // through mayFight.
        return other instanceof Animal && (!(other instanceof OwnableEntity ownable)
                || ownable.m_21805_() == null || ownable.m_21805_().equals(entity.m_20148_()));
    }

    // ── Bookkeeping ──────────────────────────────────────────────────────────

    public static boolean madeChild(LivingEntity entity, LivingEntity changed) {
        // Counts as this user's child only while it has at least one touch and its stored modo_by
        // UUID equals the user's UUID.
        return ModoHelper.touches(changed) > 0 && changed.getPersistentData().m_128403_("inomissing:modo_by")
                && entity.m_20148_().equals(changed.getPersistentData().m_128342_("inomissing:modo_by"));
    }

    public static void giveBack(LivingEntity changed) {
        ModoHelper.giveBack(changed);
    }

    @Override
    protected void cast(LivingEntity entity, IAbility ability) {
        // Only the server deals the hit and changes the victim.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // The target is searched for again here, because it may have moved or changed since
        // canThrust ran.
        LivingEntity victim = thrust(entity);
        if (victim == null) {
            this.cooldownComponent.startCooldown(entity, COOLDOWN / 20);
            return;
        }

        entity.m_21011_(InteractionHand.MAIN_HAND, true);
        // The amounts of the held item's main-hand attack-damage modifiers are summed, whatever
        // their operation, and 1 is added, with 1 as the lowest result. A modifier of 6 gives 7.
        // An item without such modifiers gives 1.
        float force = (float) Math.max(1, entity.m_21205_().m_41638_(EquipmentSlot.MAINHAND)
                .get(Attributes.f_22281_).stream().mapToDouble(AttributeModifier::m_22218_).sum() + 1);
        SizeGuard.mark(INSTANCE.get());
        // If the damage is refused, the full cooldown starts and the victim is neither changed nor
        // recorded.
        if (!victim.m_6469_(TechniqueSource.of(entity, INSTANCE.get()), force)) {
            this.cooldownComponent.startCooldown(entity, COOLDOWN);
            return;
        }

        // An aged victim only gets its age back. It gets no jewels, is not recorded and gives no
        // conviction.
        if (Ageing.isAged(victim)) {
            Ageing.giveBack(victim);
        } else {
            // Players and strong bodies get years that last for a while, timed by Ageing.forAWhile
            // over 1800 ticks. Every other victim gets -1, which keeps the change.
            boolean temporary = victim instanceof Player || StrongBodies.is(victim);
            ModoHelper.layYears(entity, victim, YEARS, temporary ? Ageing.forAWhile(victim, PLAYER_TICKS) : -1);
            // Recording the victim here lets ToshiHelper.giveAllBack undo it later.
            ToshiHelper.changed(entity, victim);
            ToshiHelper.jewels(level, victim, 16);

            // Conviction is null when the user lacks the fruit's passive, and then nothing is
            // added.
            ConvictionAbility conviction = ToshiHelper.conviction(entity);
            if (conviction != null) {
                conviction.add(entity, STOLEN_YEARS);
            }
        }

        // Both branches end with the glow at mid-height, the sound and the full cooldown.
        ToshiHelper.glow(level, victim.m_20182_().m_82520_(0, victim.m_20206_() * 0.5, 0), 16, 0.3);
        level.m_5594_(null, victim.m_20183_(), SoundEvents.f_144050_, SoundSource.PLAYERS, 1.0f, 1.2f);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
