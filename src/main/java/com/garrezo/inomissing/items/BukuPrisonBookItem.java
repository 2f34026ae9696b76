package com.garrezo.inomissing.items;

import com.garrezo.inomissing.abilities.bukubuku.BukuHelper;
import com.garrezo.inomissing.abilities.bukubuku.BukuParticles;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A book holding one captured entity. The entity's saved data lives in the
 * stack's tag, together with its name for the item's display name. Using the
 * book on a block, or burning it, frees the prisoner.
 */
public class BukuPrisonBookItem extends Item {

    /** CompoundTag — the captured entity's saved data. */
    public static final String BODY = "Prisoner";
    /** String — the captured entity's name, for the item's name. */
    public static final String NAME = "PrisonerName";

    public BukuPrisonBookItem() {
        // Stack size one, so each book holds exactly one prisoner and shrinking by one on release
        // empties the slot.
        super(new Item.Properties().m_41487_(1));
    }

    /** A book bound to one entity's saved data. */
    public static ItemStack holding(Item item, CompoundTag body, String name) {
        ItemStack stack = new ItemStack(item);
        // The entity data and its name are written together; display name and release both read
        // them back from this tag.
        stack.m_41784_().m_128365_(BODY, body);
        stack.m_41784_().m_128359_(NAME, name);
        return stack;
    }

    /** Frees whatever sits in the book at {@code pos}, if anything does. */
    public static boolean release(ServerLevel level, ItemStack stack, Vec3 pos) {
        return freed(level, stack, pos) != null;
    }

    /** Frees the prisoner at {@code pos}; the spawned entity, or {@code null} if none was freed. */
    @Nullable
    private static Entity freed(ServerLevel level, ItemStack stack, Vec3 pos) {
        // A plain book with no tag, or one already emptied, has no prisoner and frees nothing.
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128441_(BODY)) {
            return null;
        }
        // The saved data is copied before use, so a failed spawn leaves the prisoner in the book.
        // The position is set inside the factory, so the entity exists at pos before it joins the
        // level.
        Entity entity = EntityType.m_20645_(
                tag.m_128469_(BODY).m_6426_(), level,
                e -> {
                    e.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, e.m_146908_(), e.m_146909_());
                    return e;
                });
        // The tag is cleared only after the entity has actually been added to the level. A failed
        // spawn keeps the prisoner rather than losing it.
        if (entity == null || !level.m_8860_(entity)) {
            return null;
        }
        // Removing both keys turns the stack back into an empty book, so its name falls back to
        // the default.
        tag.m_128473_(BODY);
        tag.m_128473_(NAME);
        // Particles are centred halfway up the freed entity, e.g. y + 0.9 for an entity 1.8 tall.
        BukuHelper.leaves(level, pos.m_82520_(0.0, entity.m_20206_() * 0.5, 0.0), 24, 0.4);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11713_,
                SoundSource.PLAYERS, 1.6F, 0.7F);
        return entity;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        // On the client, report success so the hand swings. The server does the real release.
        if (!(context.m_43725_() instanceof ServerLevel level)) {
            return InteractionResult.SUCCESS;
        }
        // The prisoner is placed in the block next to the clicked face, not inside the clicked
        // block.
        Vec3 pos = Vec3.m_82539_(context.m_8083_().m_121945_(context.m_43719_()));
        if (!release(level, context.m_43722_(), pos)) {
            return InteractionResult.FAIL;
        }
        // The used prison book is consumed and swapped for a plain book; if the inventory is full,
        // that book is dropped at the player instead.
        context.m_43722_().m_41774_(1);
        if (context.m_43723_() != null
                && !context.m_43723_().m_150109_().m_36054_(new ItemStack(Items.f_42517_))) {
            context.m_43723_().m_36176_(new ItemStack(Items.f_42517_), false);
        }
        return InteractionResult.CONSUME;
    }

    /**
     * A book destroyed by fire frees its prisoner, which is set alight.
     */
    @Override
    public void onDestroyed(ItemEntity itemEntity, DamageSource source) {
        // Only fire-type damage frees the prisoner. Other destruction loses it along with the
        // item.
        if (itemEntity.m_9236_() instanceof ServerLevel level
                && source.m_269533_(DamageTypeTags.f_268745_)) {
            Entity entity = freed(level, itemEntity.m_32055_(), itemEntity.m_20182_());
            if (entity != null) {
                // The prisoner freed by fire burns for three seconds.
                entity.m_20254_(3);
                BukuParticles.burn(level, itemEntity.m_20182_().m_82520_(0.0, 0.3, 0.0),
                        8, 0.3, 1.0F);
            }
        }
        super.onDestroyed(itemEntity, source);
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // Without a stored name, the default item name is used.
        return tag != null && tag.m_128441_(NAME)
                ? Component.m_237110_("item.inomissing.buku_prison_book.of", tag.m_128461_(NAME))
                : super.m_7626_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip,
            TooltipFlag flag) {
        tooltip.add(Component.m_237115_("item.inomissing.buku_prison_book.hint")
                .m_130940_(ChatFormatting.GRAY));
    }
}
