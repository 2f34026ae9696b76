/*
 * Lets a user mark the entity they touch, one mark per hand. The hand comes from an alternate-mode
 * component that defaults to the right hand; it also picks the gesture animation and sets the
 * display name. When cast runs on the server, touched finds a target: a mob's own close target
 * comes first, otherwise the first allowed living entity in sight. The mark for the current hand
 * is then set on that target, and the cooldown starts.
 */
package com.garrezo.inomissing.abilities.matomato;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Touches the one they look at with a hand, marking them for that hand.
 */
public class MatoTsukeAbility extends GestureCastAbility {

    /**
     * Shown in the tooltip and started by a cast that marks someone; a cast that finds nobody
     * starts a cooldown of 10 instead.
     */
    private static final float COOLDOWN = 40;

    /** Length of the touching gesture, and the tick the touch lands on. */
    private static final int POSE_TICKS = 8;
    private static final int KEY_TICK = 3;

    /**
     * Both description lines are registered under the ability id when the core is built. Mobs use
     * the ability through a close-melee goal that activates within 4.5 and is wrapped to ignore
     * the global cooldown.
     */
    public static final RegistryObject<AbilityCore<MatoTsukeAbility>> INSTANCE = MissingRegistry.registerAbility(
        "mato_tsuke",
        "Mato Tsuke",
        (id, name) -> {
            AbilityHelper.registerDescriptionText("inomissing", id,
                Pair.of("The user touches the one they look at with their hand and marks them. Each hand holds one mark until it touches someone else with this ability. Everything the fruit throws flies to the mark of the hand in use", null),
                Pair.of("The user sees where each mark is, from anywhere in the same world. A mark on a player lasts 10 minutes", null)
            );
            return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, MatoTsukeAbility::new)
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/mato_tsuke.png"))
                .addGoalWrapper((mob, ability) -> OneShotGoals.offGlobalCooldown(new OneShotGoals.CloseMelee<>(mob, ability).setActivationDistance(4.5F)))
                .build("inomissing");
        }
    );

    /**
     * On each mode change the display name is rebuilt as the translated base name followed by the
     * new hand's title in parentheses.
     */
    private final AltModeComponent<MatoMarks.Hand> handComponent = new AltModeComponent<>(this, MatoMarks.Hand.class, MatoMarks.Hand.RIGHT)
        .addChangeModeEvent((entity, ability, mode) -> {
            this.setDisplayName(Component.m_237115_("ability.inomissing.mato_tsuke").m_130946_(" (").m_7220_(mode.title()).m_130946_(")"));
            return true;
        });

    public MatoTsukeAbility(final AbilityCore<MatoTsukeAbility> core) {
        super(core, MissingAnimations.MATO_TSUKE, POSE_TICKS, KEY_TICK);
        this.addComponents(this.animationComponent, this.castComponent, this.handComponent);

        // The check runs only on the server side. An unmarked hand gives a null id, and comparing
        // a UUID with null is false, so an empty hand never blocks the mob.
        this.addCanUseCheck((entity, ability) -> {
            // A mob does not mark again the target this hand already marks.
            if (entity instanceof final Mob mob
                && mob.m_5448_() != null
                && !entity.m_9236_().m_5776_()
                && mob.m_5448_().m_20148_().equals(MatoMarks.id(entity, this.hand()))) {
                return Result.fail(null);
            }
            return Result.success();
        });
    }

    @Override
    protected AnimationId<? extends Animation<?, ?>> gesture(final LivingEntity entity) {
        // Only the left hand has its own animation; any other hand uses the default gesture.
        return this.hand() == MatoMarks.Hand.LEFT
            ? MissingAnimations.MATO_TSUKE_LEFT
            : MissingAnimations.MATO_TSUKE;
    }

    public MatoMarks.Hand hand() {
        return this.handComponent.getCurrentMode();
    }

    @Override
    public void appendDescription(final Player player, final AbilityTooltip tooltips) {
        ModeTooltips.pages(this, player, tooltips, this.handComponent,
            MatoMarks.Hand::title,
            hand -> ModeTooltips.text(
                "inomissing", "mato_tsuke", 0, 1
            ),
            hand -> new AbilityDescriptionLine.IDescriptionLine[]{
                CooldownComponent.getTooltip(COOLDOWN),
                RangeComponent.getTooltip(3F, RangeComponent.RangeType.LINE)
            });
    }

    /**
     * The one within touching reach: a mob's own target if it is close enough, otherwise the
     * first living entity in sight that the ability may be used on.
     */
    @Nullable
    public static LivingEntity touched(
        final LivingEntity origin,
        final AbilityCore<?> ability
    ) {
        // The limit adds half of each entity's width to the sized reach, so it is measured roughly
        // between their edges. For example, a sized reach of 3 with two entities 0.6 wide allows a
        // distance of 3 + 0.3 + 0.3 = 3.6.
        if (origin instanceof final Mob mob
            && mob.m_5448_() != null
            && mob.m_5448_().m_6084_()
            && mob.m_5448_().m_20270_(mob) <= AkumaTargeting.sizedRange(mob, 3F) + mob.m_20205_() * 0.5F + mob.m_5448_().m_20205_() * 0.5F) {
            return mob.m_5448_();
        }

        // A candidate must not be the caster, must be alive, and must pass the protection check
        // for this ability. Players must also pass the fight check, which non-players skip.
        return AkumaTargeting.firstInSight(
            origin,
            AkumaTargeting.sizedRange(origin, 3F),
            candidate -> candidate != origin
                && candidate.m_6084_()
                && !candidate.m_5833_()
                && AkumaProtection.canUseAbilityAt(candidate, ability)
                && (!(candidate instanceof Player)
                    || AkumaAim.mayFight(origin, candidate, ability))
        );
    }

    @Override
    protected void cast(final LivingEntity entity, final IAbility ability) {
        // On the client, or when the caster is dead, the method returns without starting any
        // cooldown.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_()) return;

        final var target = touched(entity, this.getCore());
        // A miss tells players there is nobody to mark and starts only the short cooldown, so the
        // touch can be tried again sooner.
        if (target == null) {
            if (entity instanceof final Player player) {
                player.m_5661_(Component.m_237115_("ability.inomissing.mato.nobody_to_mark"), true);
            }
            this.cooldownComponent.startCooldown(entity, 10F);
            return;
        }

        // The mark is stored under the hand selected at this moment; the touch effect and sound
        // then play at the target's position.
        MatoMarks.set(entity, this.hand(), target);
        MatoHelper.touch(level, target, this.hand());

        level.m_5594_(null, target.m_20183_(), SoundEvents.f_11686_, SoundSource.PLAYERS, 0.8F, 0.6F);

        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
