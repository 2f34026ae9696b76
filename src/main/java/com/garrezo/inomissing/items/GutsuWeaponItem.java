/*
 * Weapons built from a GutsuWeapon kind, with a GutsuMetal and an absolute melt tick stamped into
 * the stack tag, that destroy themselves once that tick passes. The forging code calls mark;
 * otherwise melted stamps a melt time on its first check. Each server inventory tick asks melted,
 * and once it is true, melt empties the stack with a splash and hiss; a dropped stack melts on its
 * first server tick. The GUN kind fires molten shots on use, counts them in the tag, melts after
 * SHOTS and shows the shots left in the item bar.
 */
package com.garrezo.inomissing.items;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.garrezo.inomissing.abilities.gutsugutsu.GutsuHelper;
import com.garrezo.inomissing.abilities.gutsugutsu.GutsuMetal;
import com.garrezo.inomissing.abilities.gutsugutsu.GutsuWeapon;
import com.garrezo.inomissing.entities.projectiles.GutsuMoltenShotProjectile;
import com.garrezo.inomissing.init.MissingProjectiles;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;

/**
 * Weapons forged by the Gutsu Gutsu ability. Each stack records the metal it was
 * cast from and the game tick it melts at; a melted weapon is used up. Dropped
 * weapons melt at once, and the gun melts after its last shot.
 */
public class GutsuWeaponItem extends SwordItem {

    /** Ticks until a forged weapon melts — a minute and a half. */
    public static final int LIFE = 20 * 60 * 3 / 2;

    /** Shots the gun fires before it melts. */
    public static final int SHOTS = 6;
    /**
     * Base damage of a gun shot before the metal bonus.
     */
    public static final float SHOT_DAMAGE = 6.0F;
    /** Cooldown between shots, in ticks. */
    private static final int SHOT_WAIT = 18;
    /**
     * Seconds a target burns after each melee hit.
     */
    private static final int BURN_SECONDS = 4;

    /**
     * Tag keys: the metal's ordinal, the game tick the item melts at, and the number of gun shots
     * fired so far.
     */
    private static final String METAL = "GutsuMetal";
    private static final String MELTS_AT = "GutsuMeltsAt";
    private static final String FIRED = "GutsuFired";

    /** Id of the modifier for the weapon's extra reach. */
    private static final UUID REACH_ID = UUID.fromString("8a3c5e17-2b4d-4f6a-9c18-7e5d3b1a2f90");

    /** What a forged weapon is made of, before the metal adds its bonus. */
    private static final Tier FORGED = new Tier() {
        // The tier has zero uses, zero damage bonus, zero enchantment value and an empty repair
        // ingredient; the real damage and speed come from getAttributeModifiers.
        public int m_6609_() { return 0; }
        public float m_6624_() { return 2.0F; }
        public float m_6631_() { return 0.0F; }
        public int m_6604_() { return 2; }
        public int m_6601_() { return 0; }
        public Ingredient m_6282_() { return Ingredient.f_43901_; }
    };

    private final GutsuWeapon weapon;

    public GutsuWeaponItem(GutsuWeapon weapon) {
        // One per stack, not repairable and resistant to fire; the 0 damage and weapon.speed
        // passed here are replaced by the map built in getAttributeModifiers.
        super(FORGED, 0, weapon.speed, new Item.Properties().m_41487_(1)
                .setNoRepair().m_41486_());
        this.weapon = weapon;
    }

    public GutsuWeapon weapon() {
        return this.weapon;
    }

    // Item's data ---------------------------------------------------------

    /** Stamps an item with the metal it was cast from and the tick it melts. */
    public static void mark(ItemStack stack, GutsuMetal metal, long meltsAt) {
        // The metal is stored by ordinal, so reordering GutsuMetal changes what saved stacks read
        // back through byId.
        stack.m_41784_().m_128405_(METAL, metal.ordinal());
        stack.m_41784_().m_128356_(MELTS_AT, meltsAt);
    }

    public static GutsuMetal metalOf(ItemStack stack) {
        // A stack with no stored metal reads as IRON, for damage, splash and tooltip alike.
        return stack.m_41782_() && stack.m_41783_().m_128441_(METAL)
                ? GutsuMetal.byId(stack.m_41783_().m_128451_(METAL))
                : GutsuMetal.IRON;
    }

    /** Whether this item's time is up. */
    public static boolean melted(ItemStack stack, Level level) {
        if (!stack.m_41782_() || !stack.m_41783_().m_128441_(MELTS_AT)) {
            // An item without a melt time gets one counted from now.
            stack.m_41784_().m_128356_(MELTS_AT, level.m_46467_() + LIFE);
            return false;
        }
        // Melt time is absolute game time: a stack marked at tick 1000 melts from tick 2800 on,
        // since LIFE is 1800.
        return level.m_46467_() >= stack.m_41783_().m_128454_(MELTS_AT);
    }

    /** Melts the item away, with a splash of its metal. */
    public static void melt(ItemStack stack, ServerLevel level, Vec3 pos) {
        GutsuHelper.splash(level, pos, metalOf(stack), 12, 0.2);
        GutsuHelper.hiss(level, pos, 0.6F);
        // Setting the count to zero leaves the stack empty wherever it is held.
        stack.m_41764_(0);
    }

    // The weapon's face ---------------------------------------------------

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot,
            ItemStack stack) {
        if (slot != EquipmentSlot.MAINHAND) {
            return ImmutableMultimap.of();
        }
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        // The minus 1.0 offsets the player's base attack damage of 1, so the total is
        // weapon.damage plus the metal bonus; for example damage 7 with bonus 2 gives 9.
        builder.put(Attributes.f_22281_, new AttributeModifier(f_41374_,
                "Weapon modifier", this.weapon.damage + metalOf(stack).bonus - 1.0,
                AttributeModifier.Operation.ADDITION));
        builder.put(Attributes.f_22283_, new AttributeModifier(f_41375_,
                "Weapon modifier", this.weapon.speed, AttributeModifier.Operation.ADDITION));
        // Only weapon kinds with positive reach get the reach modifier, always under the fixed
        // REACH_ID.
        if (this.weapon.reach > 0.0) {
            builder.put(ForgeMod.ENTITY_REACH.get(), new AttributeModifier(REACH_ID,
                    "Forged weapon reach", this.weapon.reach, AttributeModifier.Operation.ADDITION));
        }
        return builder.build();
    }

    /**
     * Each hit sets the target on fire for BURN_SECONDS, and the stack takes no damage here.
     */
    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        target.m_20254_(BURN_SECONDS);
        return true;
    }

    /**
     * Breaking blocks costs the stack nothing.
     */
    @Override
    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos,
            LivingEntity miner) {
        return true;
    }

    /**
     * Runs in any inventory slot; the ServerLevel test comes first, so only the server stamps,
     * checks and melts, with the splash at 0.6 of the holder's height.
     */
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (level instanceof ServerLevel server && melted(stack, level)) {
            melt(stack, server, entity.m_20182_().m_82520_(0.0, entity.m_20206_() * 0.6, 0.0));
        }
    }

    /**
     * A dropped weapon never lasts: on its first server tick it melts and the item entity is
     * discarded, and returning true skips the rest of that entity's update.
     */
    @Override
    public boolean onEntityItemUpdate(ItemStack stack, ItemEntity itemEntity) {
        if (itemEntity.m_9236_() instanceof ServerLevel server) {
            melt(stack, server, itemEntity.m_20182_());
            itemEntity.m_146870_();
        }
        return true;
    }

    // Gun ------------------------------------------------------------------

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player,
            InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Non-gun weapons pass, so the use falls through to other handling.
        if (this.weapon != GutsuWeapon.GUN) {
            return InteractionResultHolder.m_19098_(stack);
        }
        if (level instanceof ServerLevel server) {
            // Shot damage is SHOT_DAMAGE plus the metal bonus, for example 6 + 2 = 8.
            GutsuMoltenShotProjectile shot = new GutsuMoltenShotProjectile(
                    MissingProjectiles.GUTSU_MOLTEN_SHOT.get(), level, player, null,
                    SHOT_DAMAGE + metalOf(stack).bonus, metalOf(stack));
            // Aimed along the player's view with speed 2.6 and spread 0.5.
            shot.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 2.6F, 0.5F);
            level.m_7967_(shot);
            server.m_5594_(null, player.m_20183_(), SoundEvents.f_11874_,
                    SoundSource.PLAYERS, 1.0F, 0.7F);

            // The count is per stack and starts at 0 when absent; in creative mode it keeps rising
            // past SHOTS while the melt is skipped.
            int fired = stack.m_41784_().m_128451_(FIRED) + 1;
            stack.m_41784_().m_128405_(FIRED, fired);
            // after its last shot the gun melts, except in creative mode
            if (fired >= SHOTS && !player.m_150110_().f_35937_) {
                // The splash appears 0.6 blocks in front of the eyes along the view direction.
                melt(stack, server, player.m_146892_().m_82549_(player.m_20154_().m_82490_(0.6)));
            }
        }
        // The cooldown is set on both sides, and also after the gun has just melted.
        player.m_36335_().m_41524_(this, SHOT_WAIT);
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    /** Once the gun has fired, the bar shows the shots it has left. */
    @Override
    public boolean m_142522_(ItemStack stack) {
        return this.weapon == GutsuWeapon.GUN && stack.m_41782_() && stack.m_41783_().m_128451_(FIRED) > 0;
    }

    @Override
    public int m_142158_(ItemStack stack) {
        // 13 is the full bar width: with 2 shots fired, 13 × 4 / 6 = 8.67 rounds to 9, and 6 or
        // more shots give 0.
        return Math.round(13.0F * (SHOTS - Math.min(SHOTS, stack.m_41782_()
                ? stack.m_41783_().m_128451_(FIRED) : 0)) / SHOTS);
    }

    @Override
    public int m_142159_(ItemStack stack) {
        return 0xFF8A1E;
    }

    @Override
    public boolean isBookEnchantable(ItemStack stack, ItemStack book) {
        return false;
    }

    @Override
    public boolean m_8120_(ItemStack stack) {
        return false;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip,
            TooltipFlag flags) {
        GutsuMetal metal = metalOf(stack);
        tooltip.add(metal.displayName.m_6881_().m_130940_(ChatFormatting.GRAY));
        // The damage shown is rounded, so a metal bonus of 2 shows 8.
        if (this.weapon == GutsuWeapon.GUN) {
            tooltip.add(Component.m_237110_("item.inomissing.forged_gun.shots", SHOTS,
                    Math.round(SHOT_DAMAGE + metal.bonus)).m_130940_(ChatFormatting.GRAY));
        }
        tooltip.add(Component.m_237115_("item.inomissing.forged_weapon.melts")
                .m_130940_(ChatFormatting.GOLD));
    }
}
