package com.garrezo.inomissing.items;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inomissing.abilities.sorusoru.SoulSwordAbility;
import com.garrezo.inomissing.entities.SoulSwordEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

/**
 * The soul sword: a sword that exists only for the wielder and the call
 * stamped into its stack.  Anywhere else it vanishes, dropped it despawns,
 * and it can be neither repaired nor enchanted.  Landing a hit starts the
 * {@link SoulSwordEntity} special attack.
 */
public class SoulSwordItem extends SwordItem {
    private static final int DAMAGE = 7;
    private static final float SPEED = -2.6F;
    /**
     * Cooldown, in ticks, between special attacks: 80 ticks is 4 seconds at 20 ticks per second.
     */
    private static final int SPECIAL_WAIT = 80;

    private static final String OWNER = "SoruOwner";
    private static final String CALL = "SoruCall";
    /**
     * The look is kept as an int in the stack; a missing key reads as 0.
     */
    private static final String LOOK = "SoruLook";

    /**
     * Tier with zero uses and an empty repair ingredient, so the sword cannot be repaired with any
     * material.
     */
    private static final Tier SOUL = new Tier() {
        public int m_6609_() {
            return 0;
        }

        public float m_6624_() {
            return 2.0F;
        }

        public float m_6631_() {
            return 0.0F;
        }

        public int m_6604_() {
            return 2;
        }

        public int m_6601_() {
            return 0;
        }

        public Ingredient m_6282_() {
            return Ingredient.f_43901_;
        }
    };

    public SoulSwordItem() {
        // setNoRepair and the empty tier ingredient together block repairing, and m_8120_ below
        // blocks enchanting.
        super(SOUL, DAMAGE, SPEED,
                new Item.Properties().m_41487_(1).setNoRepair().m_41486_());
    }

    /** A soul sword belonging to one call of one wielder. */
    public static ItemStack of(SoulSwordItem item, LivingEntity owner, long call) {
        ItemStack stack = new ItemStack(item);
        stack.m_41784_().m_128362_(OWNER, owner.m_20148_());
        stack.m_41784_().m_128356_(CALL, call);
        return stack;
    }

    /** The look stored in the stack, 0 when none is set. */
    public static int lookOf(ItemStack stack) {
        // An untagged stack reads as look 0 without creating a tag.
        return stack.m_41782_() ? stack.m_41783_().m_128451_(LOOK) : 0;
    }

    /** Stores the look, writing only when it changes. */
    public static void setLook(ItemStack stack, int look) {
        // Writing only on a change leaves the stack's NBT untouched when nothing changed.
        if (lookOf(stack) != look) {
            stack.m_41784_().m_128405_(LOOK, look);
        }
    }

    /** True for a soul sword stamped with this wielder and the wielder's current call. */
    public static boolean isOf(ItemStack stack, LivingEntity wielder) {
        // All five checks must pass: a stack from an earlier call of the same wielder fails the
        // call comparison, so it stops counting as the wielder's sword.
        return stack.m_41720_() instanceof SoulSwordItem
                && stack.m_41782_()
                && stack.m_41783_().m_128403_(OWNER)
                && stack.m_41783_().m_128342_(OWNER).equals(wielder.m_20148_())
                && stack.m_41783_().m_128454_(CALL) == SoulSwordAbility.call(wielder);
    }

    /** Vanishes when held by anyone but its current wielder. */
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // The check runs only on the server; setting the count to 0 empties the stack, which
        // removes the sword from whatever inventory holds it.
        if (!level.m_5776_() && !(entity instanceof LivingEntity living && isOf(stack, living))) {
            stack.m_41764_(0);
        }
    }

    @Override
    public boolean onEntityItemUpdate(ItemStack stack, ItemEntity entity) {
        // On the server a dropped sword is discarded on its first update, so it cannot be picked
        // up.
        if (!entity.m_9236_().m_5776_()) {
            entity.m_146870_();
        }

        // Returning true skips the normal item-entity update.
        return true;
    }

    /** Right-clicking with the wielder's own sword lets it go. */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!level.m_5776_() && isOf(stack, player)) {
            SoulSwordAbility.letGo(player, stack);
        }

        // Succeeds only on the client; on the server the action passes.
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    /**
     * A hit by the wielder, when off cooldown, starts the
     * {@link SoulSwordEntity} special attack, which damages (and may set on
     * fire) every entity other than the user that may be cut.
     */
    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // The special attack needs a server level, a player attacker who owns the sword in the
        // current call, and no cooldown.
        if (attacker.m_9236_() instanceof ServerLevel level
                && attacker instanceof Player player
                && isOf(stack, player)
                && !player.m_36335_().m_41519_(this)) {
            // The cooldown is set before the attack starts, so hits landed during it cannot start
            // a second one.
            player.m_36335_().m_41524_(this, SPECIAL_WAIT);
            SoulSwordEntity.special(level, player, player, target, (user, affected, dmg, ignite) -> {
                // The user is never hurt by their own attack, and only entities that
                // SoulSwordAbility allows to be cut are hit.
                if (affected != user && SoulSwordAbility.mayCut(user, affected)) {
                    boolean hit = AkumaAbilityHelper.hurtBurst(affected,
                            ModDamageSources.getInstance().ability(user, user, (AbilityCore) SoulSwordAbility.INSTANCE.get()), AkumaAbilityHelper.scaledDamage(dmg));
                    // Fire is set only when the hit landed and the ignite value is positive.
                    if (hit && ignite > 0) {
                        affected.m_20254_(ignite);
                    }

                    return hit;
                }

                return false;
            });
        }

        // Always returns true, whether or not the special attack started.
        return true;
    }

    @Override
    public boolean m_8120_(ItemStack stack) {
        // False makes the sword unenchantable at the table; isBookEnchantable below blocks books.
        return false;
    }

    @Override
    public boolean isBookEnchantable(ItemStack stack, ItemStack book) {
        return false;
    }
}
