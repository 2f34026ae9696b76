package com.garrezo.inomissing.abilities.hobihobi;

import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.entities.ToyEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Keiyaku: makes a contract with one of the user's own toys that is not yet bound to them.
 *
 * <p>A toy creature becomes tamed by the user; a toy player is bound to its maker.
 * Toys made by someone else are never affected.</p>
 */
public class KeiyakuAbility extends GestureCastAbility {

    // ===== STATS =====

    /** Reach, and the reach once the user is awakened. */
    private static final float REACH = 10.0F;
    /**
     * Used in place of REACH when the caster is awakened.
     */
    private static final float AWAKENED_REACH = 24.0F;

    private static final float COOLDOWN = 20.0F;

    /** The point at which the seal is placed. */
    private static final int KEY_TICK = 5;

    /** Length of the gesture animation. */
    private static final int POSE_TICKS = 10;

    public static final RegistryObject<AbilityCore<KeiyakuAbility>> INSTANCE = MissingRegistry.registerAbility(
            "keiyaku",
            "Keiyaku",
            (name, id) -> {
                Component[] description = AbilityHelper.registerDescriptionText(
                        "inomissing", name,
                        ImmutablePair.of("Makes a contract with a toy the user made. "
                                + "A creature then follows and fights for the user, "
                                + "and a player can no longer attack the user.", null));

                return new AbilityCore.Builder<>(name, id, AbilityCategory.DEVIL_FRUITS, KeiyakuAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ChargeComponent.getTooltip(KEY_TICK),
                                Awakened.either(
                                        RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                        RangeComponent.getTooltip(AWAKENED_REACH, RangeComponent.RangeType.LINE)
                                ),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/keiyaku.png"))
                        .build("inomissing");
            });

    public KeiyakuAbility(AbilityCore<KeiyakuAbility> core) {
        super(core, MissingAnimations.HOBI_KEIYAKU, POSE_TICKS, KEY_TICK);

        this.addComponents(
                this.animationComponent,
                this.castComponent
        );

        // The same test as the cast itself, so the gesture does not start on a toy that is already
        // bound.
        this.addCanUseCheck(KeiyakuAbility::hasToy);
    }

    @Override
    protected void cast(LivingEntity entity, IAbility ability) {
        this.seal(entity);
    }

    // ===== AIM =====

    /**
     * The first toy in the caster's line of sight within reach, only when it is the
     * caster's own and not already bound to them.
     */
    @Nullable
    private static LivingEntity toy(LivingEntity caster) {
        // The filter comes before line of sight picks the first match, so an already bound toy in
        // front does not hide an unbound one behind it.
        return AkumaTargeting.firstInSight(caster, Awakened.pick(caster, REACH, AWAKENED_REACH),
                target -> isUnboundToyOf(target, caster));
    }

    private static boolean isUnboundToyOf(LivingEntity target, LivingEntity caster) {
        if (target instanceof ToyEntity dummy) {
            // A toy creature already tamed by anyone is skipped, as well as any toy the caster did
            // not make.
            return !dummy.m_21824_() && caster.m_20148_().equals(dummy.getMaker());
        }

        return target instanceof Player player
                && HobiHelper.isToy(player)
                && caster.m_20148_().equals(HobiHelper.makerOf(player))
                && !HobiHelper.isBoundTo(player, caster);
    }

    /**
     * Use check: the gesture only starts when an unbound toy of the caster's is in sight.
     */
    private static Result hasToy(LivingEntity caster, IAbility ability) {
        return toy(caster) != null
                ? Result.success()
                : Result.fail(Component.m_237115_("ability.inomissing.needs_toy"));
    }

    // ===== SEAL =====

    /**
     * Server side: binds the toy in sight to the caster, or applies a short cooldown
     * when there is no valid toy.
     */
    private void seal(LivingEntity caster) {
        if (caster.m_9236_().m_5776_()) return;

        // Looked up again at the key tick, since the toy seen when the gesture began may have been
        // bound, reverted or moved away.
        LivingEntity aim = this.toy(caster);

        // Only a player can be the maker, so a non-player caster always gets the half cooldown, as
        // does one that died during the gesture.
        if (aim == null || !(caster instanceof Player maker) || !caster.m_6084_()) {
            // Half of the full cooldown, which is 10 here.
            this.cooldownComponent.startCooldown(caster, COOLDOWN * 0.5F);
            return;
        }

        if (aim instanceof ToyEntity dummy) {
            dummy.bind(maker);
        } else if (aim instanceof Player doll) {
            // The bind is given only the doll, not the caster; the maker was already matched by
            // the aim filter.
            HobiHelper.bindPlayer(doll);
        }

        if (caster.m_9236_() instanceof ServerLevel fx) {
            // The seal is sized by the caster's size rather than the target's.
            HobiParticles.seal(fx, aim, AkumaSize.size(caster));
            fx.m_5594_(null, aim.m_20183_(), SoundEvents.f_11713_, SoundSource.PLAYERS, 1.2F, 0.8F);
        }

        // The full cooldown starts only after a successful bind.
        this.cooldownComponent.startCooldown(caster, COOLDOWN);
    }
}
