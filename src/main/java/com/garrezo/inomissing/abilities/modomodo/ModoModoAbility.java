/*
 * Turns the Modo Modo touch into a usable ability. The use check and the use event each call
 * target() to pick one creature in front of the user, and the use event passes it to
 * ModoHelper.sendBack, which shrinks the creature, renews a strong body's weakness, or erases it.
 * The two searches run separately, so the event checks again for a null target and a ServerLevel
 * and quietly does nothing if either is missing. Once sendBack runs, the arm animation and the
 * cooldown start whatever it returns, so a touch that only renews a strong body's weakness costs
 * the same cooldown.
 */
package com.garrezo.inomissing.abilities.modomodo;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * Touches the creature in front of the user and sends it twelve years back. After five touches a creature
 * disappears, players and bosses only get weaker.
 */
public class ModoModoAbility extends Ability {

    /**
     * Base reach, used by the range tooltip, by the mob goal's activation distance and by both
     * searches in target().
     */
    private static final float REACH = 3.5f;
    /**
     * The same value goes to the tooltip and to startCooldown, so the cooldown shown matches the
     * one applied.
     */
    private static final float COOLDOWN = 60;

    /**
     * Mobs get a CloseMelee goal that activates within REACH, the same base distance a player's
     * touch uses.
     */
    public static final RegistryObject<AbilityCore<ModoModoAbility>> INSTANCE = MissingRegistry.registerAbility("modo_modo",
            "Modo Modo",
            (abilityId, abilityName) -> {
                var description = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        Pair.of("The user touches the enemy in front of them and sends them twelve years back, they become smaller and weaker for a minute, and more so with each touch", null),
                        Pair.of("After 5 touches a creature disappears and drops nothing. Players and bosses only get weaker", null));
                return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, ModoModoAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/modo_modo.png"))
                        .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core)
                                .setActivationDistance(REACH))
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public ModoModoAbility(AbilityCore<ModoModoAbility> parent) {
        super(parent);
        this.addComponents(this.animationComponent);
        // Passes when the level's m_5776_ check is true or target() finds a creature; otherwise
        // use is refused with the needs_target message.
        this.addCanUseCheck((entity, ability) ->
                entity.m_9236_().m_5776_() || target(entity) != null
                        ? Result.success()
                        : Result.fail(Component.m_237115_("ability.inomissing.needs_target")));
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * The creature the touch is aimed at: the first one in sight, otherwise the nearest one in front of the
     * user within reach.
     */
    @Nullable
    private static LivingEntity target(LivingEntity entity) {
        // First choice is a creature the user is looking at within the size-adjusted range, as
        // long as AkumaAim allows fighting it.
        var inSight = AkumaTargeting.firstInSight(entity, AkumaTargeting.sizedRange(entity, REACH),
                target -> AkumaAim.mayFight(entity, target, INSTANCE.get()));
        if (inSight != null) {
            return inSight;
        }

        // Fallback when nothing is in sight, the nearest allowed creature in front. For example,
        // if SizeRule gives 3.5, the eyes sit 1.62 above the feet and the body is 0.6 wide, reach
        // is 3.5 + 1.62 + 0.3 = 5.42.
        LivingEntity best = null;
        // Reach measured from the eyes and the edge of the user's body.
        var reach = SizeRule.reach(entity, INSTANCE.get(), REACH) + (entity.m_20188_() - entity.m_20186_())
                + entity.m_20205_() / 2.0;
        // The search box grows by reach on every side, so its corners lie farther away than reach
        // and the loop has to drop them. Candidates must also lie within a 45-degree cone of the
        // user's facing and pass m_142582_.
        for (var possible : AbilityContext.fixed(() -> entity.m_9236_().m_6443_(LivingEntity.class,
                entity.m_20191_().m_82400_(reach),
                target -> AkumaAim.mayFight(entity, target, INSTANCE.get())
                        && AkumaTargeting.inCone(entity, target, 45.0F)
                        && entity.m_142582_(target)))) {
            // Squared distances avoid a square root. With reach 5.42, a body 5 away gives 25 ≤
            // 29.4 and is kept, while one 6 away in a box corner gives 36 and is dropped. On a tie
            // the earlier body stays, because only a strictly smaller distance replaces best.
            if (possible.m_20280_(entity) <= reach * reach
                    && (best == null || possible.m_20280_(entity) < best.m_20280_(entity))) {
                best = possible;
            }
        }
        // Null when no creature qualifies, which makes the use check fail.
        return best;
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        var target = target(entity);
        // The target is searched for again here because the check ran separately. Outside a server
        // level nothing is touched, and no animation or cooldown starts.
        if (!(entity.m_9236_() instanceof ServerLevel level) || target == null) {
            return;
        }

        // Glow just in front of the user's eyes, where the touch is aimed.
        ModoHelper.glow(level, entity.m_146892_().m_82549_(entity.m_20154_().m_82490_(0.8))
                .m_82520_(0, -0.3, 0), 8, 0.15);
        ModoHelper.sendBack(level, entity, target);
        this.animationComponent.start(entity, ModAnimations.POINT_RIGHT_ARM, 8);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
