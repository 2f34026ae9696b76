/*
 * Moves items into the player's pocket container from PokeHelper. An alt-mode component picks what
 * is moved: either the main-hand stack or the loose item entities in a box around the player. Only
 * server players act. The use event dispatches on the mode, and each store helper returns how many
 * items moved: the stack counts before minus the counts left over. That number chooses between the
 * success sound with the mode's cooldown and a message with a short cooldown. Devil fruit items
 * are refused in both modes.
 */
package com.garrezo.inomissing.abilities.pokepoke;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

/**
 * Poké-Poké: Store — puts things into the user's pocket ({@link PokeHelper#pocket}).
 *
 * <p>Two modes: "Held" stores the item in the main hand, "Around" stores the items lying on the
 * ground around the user. Devil fruits are never stored.
 */
public class StoreAbility extends Ability {

    /**
     * Cooldown after a Held store that moved at least one item; a store that moves nothing uses 10
     * instead.
     */
    private static final float COOLDOWN = 40f;   // Held mode
    private static final float AROUND_COOLDOWN = 160f; // Around mode
    /**
     * Also shown as the Reach stat, in blocks, on the Around page of the tooltip.
     */
    private static final double REACH = 5;       // Around mode: radius of the sweep
    private static final Component STAT_REACH = MissingRegistry.stat("poke_store_reach", "Reach");

    public static final RegistryObject<AbilityCore<StoreAbility>> INSTANCE =
            MissingRegistry.registerAbility("poke_store", "Store",
                    (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, StoreAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                                    ImmutablePair.of("Puts things in the user's pockets without opening them.", null),
                                    ImmutablePair.of("Held Item puts the item in the user's hand in the pockets", null),
                                    ImmutablePair.of("Around puts the items lying on the ground around the user in the pockets", null)))
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/poke_store.png"))
                            .build("inomissing"));

    /**
     * Each constant registers its own translatable name under "poke_store.mode.<key>", with the
     * English text as the default, when the enum is first loaded.
     */
    public enum Mode {
        HELD("held", "Held Item"),
        AROUND("around", "Around");

        private final Component displayName;

        Mode(String key, String defaultEn) {
            this.displayName = Component.m_237115_(
                    MissingRegistry.registerAbilityName("poke_store.mode." + key, defaultEn));
        }
    }

    /**
     * Starts in HELD. On every mode change the listener puts that mode's name on the ability and
     * always returns true.
     */
    private final AltModeComponent<Mode> modeComponent = (AltModeComponent<Mode>) new AltModeComponent(this, Mode.class, Mode.HELD)
            .addChangeModeEvent((entity, ability, mode) -> {
                setDisplayName(((Mode) mode).displayName);
                return true;
            });

    @Override
    public void appendDescription(Player player, AbilityTooltip tooltip) {
        ModeTooltips.pages(this, player, tooltip, this.modeComponent, mode -> ((Mode) mode).displayName,
                mode -> ModeTooltips.text("inomissing", "poke_store", 0, mode.ordinal() + 1),
                mode -> mode == Mode.HELD
                        ? new AbilityDescriptionLine.IDescriptionLine[] { CooldownComponent.getTooltip(COOLDOWN), AkumaSourceTooltip.iconless() }
                        : new AbilityDescriptionLine.IDescriptionLine[] { CooldownComponent.getTooltip(AROUND_COOLDOWN),
                        (player2, ability) -> new AbilityStat.Builder(STAT_REACH, (float) REACH).withUnit(
                                Component.m_237113_("blocks")).build().getStatDescription(), AkumaSourceTooltip.iconless()});
    }

    public StoreAbility(AbilityCore<StoreAbility> core) {
        super(core);
        this.addComponents(this.modeComponent);
        // Only players pass; any other entity fails with a null message.
        this.addCanUseCheck((entity, ability) -> entity instanceof Player ? Result.success() : Result.fail(null));
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Nothing happens unless the entity is a ServerPlayer, so storing, sound and cooldown all
        // run on the server only.
        if (!(entity instanceof ServerPlayer player)) {
            return;
        }
        // The mode is read at use time, so a switch just before use takes effect at once.
        boolean around = this.modeComponent.isMode(Mode.AROUND);
        int stored = around ? storeAround(player) : storeHeld(player);
        if (stored > 0) {
            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_184215_,
                    SoundSource.PLAYERS, 1.0f, 0.8f);
            this.cooldownComponent.startCooldown(entity, around ? AROUND_COOLDOWN : COOLDOWN);
        } else {
            player.m_5661_(Component.m_237115_(
                    around ? "ability.inomissing.poke.nothing_around" : "ability.inomissing.poke.nothing_held"), true);
            // Storing nothing still starts a 10 cooldown, so repeated presses on empty hands or
            // ground are throttled.
            this.cooldownComponent.startCooldown(entity, 10f); // short cooldown when nothing was stored
        }
    }

    /** The item in main hand goes into the pocket; what the pocket cannot eat stays in hand. */
    public static int storeHeld(Player player) {
        ItemStack held = player.m_21205_();
        // An empty hand or a devil fruit stores nothing, and the hand is left untouched.
        if (held.m_41619_() || held.m_41720_() instanceof AkumaNoMiItem) {
            return 0;
        }
        SimpleContainer pocket = PokeHelper.pocket(player);
        // A copy goes in, so held keeps its old count for the return value. With 64 held and room
        // for 40, rest holds 24, which goes back into the hand, and the method returns 40.
        ItemStack rest = pocket.m_19173_(held.m_41777_());
        player.m_21008_(InteractionHand.MAIN_HAND, rest);
        return held.m_41613_() - rest.m_41613_();
    }

    /** The loose items around are sucked into the pocket and vanish from the ground. */
    public static int storeAround(Player player) {
        SimpleContainer pocket = PokeHelper.pocket(player);
        int stored = 0;
        // Only entities accepted by mayTake are visited. Each one is added in turn, so later items
        // get whatever room is left.
        for (ItemEntity item : player.m_9236_().m_6443_(ItemEntity.class,
                player.m_20191_().m_82400_(REACH),
                item2 -> mayTake(player, item2))) {
            ItemStack stack = item.m_32055_();
            ItemStack rest = pocket.m_19173_(stack.m_41777_());
            stored += stack.m_41613_() - rest.m_41613_();
            // A fully taken stack is removed from the world, and a partial one keeps only its
            // leftover count on the ground. Either way no item is duplicated or lost.
            if (rest.m_41619_()) {
                item.m_146870_();
            } else {
                item.m_32045_(rest);
            }
        }
        return stored;
    }

    private static boolean mayTake(Player player, ItemEntity item) {
        // Dead item entities and devil fruits are refused before the owner check.
        if (!item.m_6084_() || item.m_32063_() || item.m_32055_().m_41720_() instanceof AkumaNoMiItem) {
            return false;
        }
        // Items with an owner are only taken by that owner.
        CompoundTag tag = item.m_20240_(new CompoundTag());
        // The Owner entry is read as a UUID from a newly filled tag. With no entry, any player may
        // take the item.
        return !tag.m_128403_("Owner") || tag.m_128342_("Owner").equals(player.m_20148_());
    }
}
