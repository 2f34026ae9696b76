/*
 * Runs one ability in two modes kept in an AltModeComponent. In Imprison mode, a use picks a
 * target in sight, checks it, throws an album book at a non-player and starts an 8-tick cast. When
 * the cast ends, the target is checked again: a player is shut away through BukuHelper, and a mob
 * is saved into a prison book item and removed. In Bookmark mode, a use throws a mark book and
 * casts, and the cast's end shuts the user in for a limited continuous hold; a later use runs a
 * short cast whose end stops that hold. The prey and book fields carry state from the use to the
 * end of the cast.
 */
package com.garrezo.inomissing.abilities.bukubuku;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.entities.BukuBookEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.items.BukuPrisonBookItem;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcTargets;

import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Imprison: the user shuts the creature or player they look at inside a book. Bookmark shuts the user into a book of their own until they
 * use it again or the time runs out.
 */
public class ImprisonAbility extends Ability
{
    /**
     * Base search range. take() lets the prey drift to twice the sized range during the cast.
     */
    private static final float REACH = 6.0F;
    /**
     * Length of both a player's shut-in and the user's own hold: 80 ticks, the 4 seconds given in
     * the description.
     */
    private static final int ON_PLAYER = 80;
    private static final float COOLDOWN = 400.0F;
    /**
     * Charge ticks for entering the user's own book.
     */
    private static final int BOOKMARK_CAST = 6;
    /**
     * Charge ticks for leaving it, shorter than entering.
     */
    private static final int BOOKMARK_OUT = 4;
    private static final int BOOKMARK_POSE = 8;
    private static final int KEY_TICK = 8;
    /**
     * Pose ticks for the Imprison cast, longer than its 8-tick charge.
     */
    private static final int POSE_TICKS = 14;

    public static final RegistryObject<AbilityCore<ImprisonAbility>> INSTANCE = MissingRegistry.registerAbility("buku_imprison", "Imprison",
            (id, name) ->
            {
                Component[] text = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("The user shuts the creature they look at inside a book from their bag. The creature must be under "
                                + "half its health and bosses can't be taken. Using the book on the ground lets the creature out and "
                                + "burning the book does too", null),
                        Pair.of("A player is shut in for 4 seconds and nothing touches them. Hitting the book lets them out sooner, and "
                                + "burning it does too but they come out burning", null),
                        Pair.of("The user goes into a book of their own for up to 4 seconds and nothing touches them. Using it again "
                                + "lets them out", null));
                // No advanced description is set here; appendDescription builds the tooltip for
                // each mode instead.
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, ImprisonAbility::new)
                        .addDescriptionLine(text)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/buku_imprison.png"))
                        .addGoalWrapper((mob, instance) ->
                                (AbilityWrapperGoal) new ProjectileAbilityWrapperGoal(mob, instance).setMaxDistance(REACH))
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent = (AnimationComponent) new AnimationComponent(this);
    private final ContinuousComponent continuousComponent = (ContinuousComponent) new ContinuousComponent(this, true)
            .addTickEvent(this::inOwnBook).addEndEvent(this::outOfOwnBook);
    /**
     * The one end event serves three paths: taking the prey, entering the user's own book and
     * leaving it.
     */
    private final ChargeComponent castComponent = (ChargeComponent) new ChargeComponent(this, false).addEndEvent(this::onKeyMoment);

    /** The target chosen on use, taken when the cast ends. */
    @Nullable
    private LivingEntity prey;

    /** The book entity spawned for the current cast, if any. */
    @Nullable
    private BukuBookEntity book;

    /**
     * A mode change is refused while a cast or hold runs, so the mode onKeyMoment reads at the end
     * of a cast is the mode the use began with.
     */
    private final AltModeComponent<Mode> modeComponent = (AltModeComponent<Mode>) new AltModeComponent<>(this, Mode.class, Mode.IMPRISON)
            .addChangeModeEvent((entity, ability, mode) ->
            {
                if (this.continuousComponent.isContinuous() || this.castComponent.isCharging())
                    return false;
                this.setDisplayName(mode.displayName);
                this.setDisplayIcon(mode.icon);
                return true;
            });

    public void appendDescription(Player player, AbilityTooltip tooltip)
    {
        // The 8.0F charge shown for Imprison matches the charge started in onUseEvent.
        ModeTooltips.pages(this, player, tooltip, this.modeComponent, mode -> mode.displayName,
                mode -> mode == Mode.IMPRISON ? ModeTooltips.text("inomissing", "buku_imprison", 0, 1)
                        : ModeTooltips.text("inomissing", "buku_imprison", 2),
                mode -> mode == Mode.IMPRISON
                        ? new AbilityDescriptionLine.IDescriptionLine[] {
                                CooldownComponent.getTooltip(COOLDOWN), ChargeComponent.getTooltip(8.0F),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                ContinuousComponent.getTooltip((float) ON_PLAYER), AkumaSourceTooltip.iconless() }
                        : new AbilityDescriptionLine.IDescriptionLine[] {
                                CooldownComponent.getTooltip(COOLDOWN), ChargeComponent.getTooltip(BOOKMARK_CAST),
                                ContinuousComponent.getTooltip((float) ON_PLAYER) });
    }

    public ImprisonAbility(AbilityCore<ImprisonAbility> core)
    {
        super(core);
        this.addComponents(this.animationComponent, this.continuousComponent, this.castComponent, this.modeComponent);
        this.addUseEvent(this::onUseEvent);
    }

    /** Whether the ability currently holds its user in their own book. */
    public static boolean letsOut(IAbility ability)
    {
        // True only for an ImprisonAbility whose own-book hold is running.
        return ability instanceof ImprisonAbility imprison && imprison.continuousComponent.isContinuous();
    }

    /** Runs when the cast ends: lets the user out, shuts them into their own book, or takes the prey. */
    private void onKeyMoment(LivingEntity entity, IAbility ability)
    {
        if (entity.m_9236_().m_5776_())
            return;

        // Checked before the mode, so the short cast started by a use during the hold ends the
        // hold instead of starting a new one.
        if (this.continuousComponent.isContinuous())
        {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        if (this.modeComponent.getCurrentMode() == Mode.BOOKMARK)
            intoOwnBook(entity);
        else
            take(entity);
    }

    private void intoOwnBook(LivingEntity user)
    {
        // A user already shut in a book can't enter another.
        if (user.m_9236_().m_5776_() || !user.m_6084_() || user.m_213877_() || BukuHelper.isShut(user))
            return;

        this.continuousComponent.startContinuity(user, ON_PLAYER);
        // The user is shut in only if the hold really started, so there is always a hold whose end
        // lets them out.
        if (this.continuousComponent.isContinuous())
            BukuHelper.shut(user, ON_PLAYER, user, false);
    }

    private void inOwnBook(LivingEntity user, IAbility ability)
    {
        // Ends the hold once BukuHelper no longer reports the user as shut.
        if (!user.m_9236_().m_5776_() && !BukuHelper.isShut(user))
            this.continuousComponent.stopContinuity(user);
    }

    private void outOfOwnBook(LivingEntity user, IAbility ability)
    {
        // Every end of the own-book hold starts the full 400 cooldown.
        if (!user.m_9236_().m_5776_())
            BukuHelper.letOut(user);
        this.cooldownComponent.startCooldown(user, COOLDOWN);
    }

    /** Removes a thrown album, tells the user why the cast failed and starts a short cooldown. */
    private void refuse(LivingEntity user, String message)
    {
        // Only a thrown album book is removed; a mark book is left alone.
        if (this.book != null && this.book.use() == BukuBookEntity.Use.ALBUM)
            this.book.m_146870_();
        this.book = null;
        WyHelper.sendMessage(user, Component.m_237115_(message));
        // A refusal costs a 10-tick cooldown instead of the full one.
        this.cooldownComponent.startCooldown(user, 10.0F);
    }

    /** Saves the mob into a prison book and removes it; empty if the mob can't be saved. */
    public static ItemStack bind(Mob target)
    {
        target.m_8127_();
        target.m_20153_();
        CompoundTag data = new CompoundTag();
        // If the save returns false, an empty stack comes back and the mob is left in the world.
        if (!target.m_20223_(data))
            return ItemStack.f_41583_;

        ItemStack stack = BukuPrisonBookItem.holding((Item) MissingItems.BUKU_PRISON_BOOK.get(), data, target.m_7755_().getString());
        // The mob is removed only once its data is in the stack, so it is never lost without a
        // book.
        target.m_146870_();
        return stack;
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // Presses during any charge are ignored, whether it is a leave, enter or take cast.
        if (!(entity.m_9236_() instanceof ServerLevel level) || this.castComponent.isCharging())
            return;

        // During the hold, a use plays the leave pose, closes the book and charges the leave cast.
        // If the charge doesn't start, the hold stops at once so the user isn't left inside.
        if (this.continuousComponent.isContinuous())
        {
            this.animationComponent.start(entity, MissingAnimations.BUKU_BOOKMARK_OUT, BOOKMARK_POSE);
            if (this.book != null)
                this.book.shut();
            this.castComponent.startCharging(entity, BOOKMARK_OUT);
            if (!this.castComponent.isCharging())
                this.continuousComponent.stopContinuity(entity);
            return;
        }

        if (this.modeComponent.getCurrentMode() == Mode.BOOKMARK)
        {
            // An entity already shut in a book can't enter Bookmark mode's own book.
            if (BukuHelper.isShut(entity))
                return;
            this.animationComponent.start(entity, MissingAnimations.BUKU_BOOKMARK_IN, BOOKMARK_POSE);
            this.book = BukuBookEntity.mark((EntityType) MissingProjectiles.BUKU_BOOK.get(), level, entity);
            level.m_7967_(this.book);
            this.castComponent.startCharging(entity, BOOKMARK_CAST);
            return;
        }

        LivingEntity found = NpcTargets.inSight(entity, AkumaTargeting.sizedRange(entity, REACH),
                c -> AkumaAim.mayFight(entity, c, INSTANCE.get()));
        if (found == null)
        {
            refuse(entity, "ability.inomissing.nobody_to_touch");
            return;
        }
        // The same checks run again in take(), because the prey or the user's bag can change
        // during the cast.
        String refused = refusal(entity, found);
        if (refused != null)
        {
            refuse(entity, refused);
            return;
        }

        this.prey = found;
        // Cleared so a book left from an earlier cast isn't removed by a later refuse().
        this.book = null;
        this.animationComponent.start(entity, MissingAnimations.BUKU_IMPRISON, POSE_TICKS);
        // Only a non-player gets an album book thrown at it; a player is shut directly when the
        // cast ends.
        if (!(found instanceof Player))
        {
            this.book = BukuBookEntity.album((EntityType) MissingProjectiles.BUKU_BOOK.get(), level, entity, found);
            level.m_7967_(this.book);
        }
        this.castComponent.startCharging(entity, 8.0F);
    }

    /** The message key for why the prey can't be taken, or null if it can. */
    @Nullable
    private String refusal(LivingEntity user, LivingEntity prey)
    {
        // A player is refused only if already shut; health, tags and the book item don't matter.
        if (prey instanceof Player)
            return BukuHelper.isShut(prey) ? "ability.inomissing.buku.not_taken" : null;

        // A non-Mob or a type tagged NOT_SHUT_IN is refused first, then a mob that isn't weakened,
        // and last a user without a book.
        if (!(prey instanceof Mob mob) || mob.m_6095_().m_204039_(BukuHelper.NOT_SHUT_IN))
            return "ability.inomissing.buku.not_taken";
        if (!BukuHelper.isWeakened(mob))
            return "ability.inomissing.buku.too_strong";
        return BukuHelper.hasBook(user) ? null : "ability.inomissing.buku.no_book";
    }

    private void take(LivingEntity user)
    {
        LivingEntity found = this.prey;
        // Cleared before the checks so a failed take never leaves an old prey for the next cast.
        this.prey = null;
        if (!(user.m_9236_() instanceof ServerLevel level) || !user.m_6084_())
            return;

        // Compares the plain distance with twice the sized range: if sizedRange gives 6, the prey
        // may be up to 12 blocks away.
        if (found == null || !found.m_6084_() || found.m_9236_() != level
                || found.m_20270_(user) > AkumaTargeting.sizedRange(user, REACH) * 2.0F)
        {
            refuse(user, "ability.inomissing.nobody_to_touch");
            return;
        }

        String refused = refusal(user, found);
        if (refused != null)
        {
            refuse(user, refused);
            return;
        }

        if (found instanceof Player)
        {
            BukuHelper.shut(found, ON_PLAYER, user, true);
        }
        else
        {
            // The mob is bound before the user's book is taken, so a failed save costs no book.
            ItemStack prison = bind((Mob) found);
            if (prison.m_41619_())
            {
                refuse(user, "ability.inomissing.buku.not_taken");
                return;
            }
            BukuHelper.takeBook(user);
            // Hands the book over a few ticks later; it is dropped instead if the user isn't a living player or has no room.
            AkumaTickQueue.runIn(6, () ->
            {
                if (!(user instanceof Player player) || !player.m_6084_() || !player.m_150109_().m_36054_(prison))
                    user.m_19983_(prison);
            });
        }
        // The book is cleared, not removed; after a successful take it is no longer tracked.
        this.book = null;
        level.m_5594_(null, user.m_20183_(), SoundEvents.f_11714_, SoundSource.PLAYERS, 1.6F, 0.7F);
        this.cooldownComponent.startCooldown(user, COOLDOWN);
    }

    public enum Mode
    {
        IMPRISON("Imprison", "buku_imprison"),
        BOOKMARK("Bookmark", "buku_bookmark");

        public final Component displayName;
        public final ResourceLocation icon;

        Mode(String name, String icon)
        {
            // The name key comes from the constant, for example buku_imprison.mode.bookmark for
            // BOOKMARK.
            this.displayName = Component.m_237115_(
                    MissingRegistry.registerAbilityName("buku_imprison.mode." + this.name().toLowerCase(Locale.ROOT), name));
            this.icon = new ResourceLocation("inomissing", "textures/abilities/" + icon + ".png");
        }
    }
}
