/*
 * Implements an ability that turns the creature the user looks at into an ally for a while, or,
 * when the user holds a memory reel, sets that creature on whoever the reel names. onUseEvent runs
 * a fixed chain of checks: server side, shears, a Mob in sight, then fooled. Every failure goes
 * through refuse, which sends a message and starts a cooldown of 10. Only once all checks pass
 * does heldReel pick the branch: with a reel, setOn aims the mob and one reel is used up; without
 * one, KibiHelper lends the mob to the user. Both branches end with a film entity, frame
 * particles, a sound, the animation and the full cooldown.
 */
package com.garrezo.inomissing.abilities.memomemo;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.Masters;
import com.garrezo.akumalib.util.SizeGrabs;
import com.garrezo.inomissing.abilities.kibikibi.KibiHelper;
import com.garrezo.inomissing.entities.MemoFilmEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.items.MemoReelItem;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Memories Fil: Paste - the user pastes a false memory on the creature they
 * look at, and the creature takes the user for a friend and fights for them
 * for a while. Needs shears in the bag, and creatures that can't take a false
 * memory aren't fooled.
 *
 * With a reel in a hand the creature gets the anger kept on the reel instead
 * and goes for whoever that anger was for; the reel is used up.
 */
public class PasteAbility extends Ability {

    /**
     * Full cooldown after a successful paste; refusals start only 10.
     */
    private static final float COOLDOWN = 600F;

    /**
     * Length of the lend in the no-reel branch, shown in the tooltip as 600 / 20 = 30 s; the reel
     * branch does not use it.
     */
    private static final int FRIEND_TICKS = 600;
    /** How far the one the reel's anger is for may be from the creature. */
    private static final double QUARREL_RANGE = 48.0;

    private static final Component STAT_FRIEND =
            MissingRegistry.stat("memo_friend_time", "False Friend");

    /**
     * The tooltip range 5.0 matches the base reach given to sizedRange in onUseEvent; mob users
     * get a goal aimed at creatures that MemoGoals.foolable accepts.
     */
    public static final RegistryObject<AbilityCore<PasteAbility>> INSTANCE =
            MissingRegistry.registerAbility("memo_paste", "Paste",
                    (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, PasteAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                                    Pair.of("The user pastes a false memory in the film of the creature they look at."
                                            + " The creature takes the user for a friend and fights for them for a"
                                            + " while. Bosses can't be fooled. Needs shears in the bag.", null),
                                    Pair.of("With a reel in a hand the creature gets the anger kept on it and goes"
                                            + " for whoever that anger was for. The reel is used up.", null)))
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(COOLDOWN),
                                    RangeComponent.getTooltip(5.0F, RangeComponent.RangeType.LINE),
                                    AkumaSourceTooltip.iconless(),
                                    (entity, ability) -> new AbilityStat.Builder(STAT_FRIEND, FRIEND_TICKS / 20)
                                            .withUnit(Component.m_237113_("s")).withBuff(true).build().getStatDescription())
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/memo_paste.png"))
                            .addGoalWrapper((mob, core) -> new MemoGoals.AtCreature<>(mob, core, MemoGoals::foolable))
                            .build("inomissing"));

    private final AnimationComponent animationComponent;

    public PasteAbility(AbilityCore<PasteAbility> core) {
        super(core);

        this.animationComponent = new AnimationComponent(this);

        this.addComponents(this.animationComponent);

        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Shared exit for every failed check: the user gets the message and a short cooldown of 10,
     * and the full COOLDOWN is not started.
     */
    private void refuse(LivingEntity entity, String translation) {
        WyHelper.sendMessage(entity, Component.m_237115_(translation));
        this.cooldownComponent.startCooldown(entity, 10.0F);
    }

    /**
     * The main hand is checked before the off hand, so with reels in both hands only the main-hand
     * one is read and later shrunk. The live stack is returned, so shrinking it uses up the held
     * item.
     */
    private static ItemStack heldReel(LivingEntity entity) {
        for (InteractionHand hand : InteractionHand.values()) {
            if (entity.m_21120_(hand).m_41720_() instanceof MemoReelItem) {
                return entity.m_21120_(hand);
            }
        }
        // Returning the empty stack rather than null lets onUseEvent test for a reel with isEmpty.
        return ItemStack.f_41583_;
    }

    /**
     * A false memory only takes on creatures outside the no-false-memory tag
     * that have no Kibi master and aren't taken by someone other than the looker.
     */
    public static boolean fooled(LivingEntity looker, Mob mob) {
        // The checks short-circuit in this order, so the master lookups run only for mob types
        // outside the tag.
        return !mob.m_6095_().m_204039_(MemoHelper.NO_FALSE_MEMORY)
                && KibiHelper.masterOf(mob) == null
                && !Masters.isTaken(mob, looker);
    }

    /** Sets the mob on the quarry: its attacker, its target, its anger memory and, for neutral mobs, their anger. */
    public static void setOn(Mob mob, LivingEntity quarry) {
        // The forgotten-quarrel effect is cleared here just as in the lend branch of onUseEvent,
        // so both ways of pasting leave the mob without it.
        mob.m_21195_(MissingEffects.FORGOTTEN_QUARREL.get());
        mob.m_6703_(quarry);
        mob.m_6710_(quarry);
        // The quarry is written into the brain memory as well as the attacker and target fields,
        // so a mob that reads its brain memory sees it too.
        mob.m_6274_().m_21879_(MemoryModuleType.f_26372_, quarry);
        if (mob instanceof NeutralMob neutralMob) {
            // Neutral mobs keep the quarry by UUID, and their anger timer is started only after
            // that UUID is set.
            neutralMob.m_6925_(quarry.m_20148_());
            neutralMob.m_6825_();
        }
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Server only; on the client nothing is checked and no cooldown starts.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        // Shears are checked before any target search, so without them the user is refused even
        // when no creature is in sight.
        if (!MemoHelper.hasShears(entity)) {
            this.refuse(entity, "ability.inomissing.memo.no_shears");
            return;
        }

        // Reach is 5 scaled by sizedRange, and the first match in sight wins; the filter keeps
        // only Mobs where the ability may be used, so players are never picked.
        LivingEntity looked = SizeGrabs.firstInSight(entity, (float) AkumaTargeting.sizedRange(entity, 5.0), INSTANCE.get(),
                living -> living instanceof Mob && AkumaProtection.canUseAbilityAt(living, INSTANCE.get()));
        // A null result also fails the pattern and gets the same message.
        if (!(looked instanceof Mob mob)) {
            this.refuse(entity, "ability.inomissing.nobody_to_touch");
            return;
        }

        if (!fooled(entity, mob)) {
            this.refuse(entity, "ability.inomissing.memo.not_fooled");
            return;
        }

        // The reel picks the branch only after the mob is known to be fooled, so a refused paste
        // never spends a reel.
        ItemStack reel = heldReel(entity);

        if (!reel.m_41619_()) {
            // the reel keeps an anger: aim the creature at whoever it was for
            UUID quarrelId = MemoReelItem.quarrel(reel);
            // The UUID is looked up in this level only; an entity that is not living counts as
            // gone, just like one that is not found.
            LivingEntity quarry = level.m_8791_(quarrelId) instanceof LivingEntity living ? living : null;
            // For example, a quarry 50 blocks from the mob fails the 48 limit, and a reel that
            // names the pasted mob itself is refused rather than setting the mob on itself.
            if (quarry == null || !quarry.m_6084_() || quarry == mob || quarry.m_20270_(mob) > QUARREL_RANGE) {
                this.refuse(entity, "ability.inomissing.memo.quarrel_gone");
                return;
            }
            // Only a player quarry needs the fight check; a non-player quarry is accepted once it
            // passes the checks above.
            if (quarry instanceof Player && !AkumaAim.mayFight(entity, quarry, INSTANCE.get())) {
                this.refuse(entity, "ability.inomissing.nobody_to_touch");
                return;
            }
            setOn(mob, quarry);
            // One reel is removed only after setOn, so every refusal above leaves the reel
            // untouched.
            reel.m_41774_(1);
        } else {
            // the memory stops stirring it; the thread takes over
            mob.m_21195_(MissingEffects.FORGOTTEN_QUARREL.get());
            // Here the mob is lent to the user for FRIEND_TICKS; the reel branch never lends it.
            KibiHelper.lend(mob, entity, FRIEND_TICKS);
        }

        // The film, frames and sound run after either branch, and the film kind is FALSE in both.
        MemoHelper.film(level, entity, mob, MemoFilmEntity.Kind.FALSE);
        MemoHelper.frames(level, mob.m_146892_(), 10, 0.25);

        level.m_5594_(null, mob.m_20183_(), SoundEvents.f_11713_, SoundSource.PLAYERS, 1.4F, 0.6F);

        this.animationComponent.start(entity, MissingAnimations.MEMO_PASTE, 12);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
