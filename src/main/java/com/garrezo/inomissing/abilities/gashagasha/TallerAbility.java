/*
 * Gives a devil fruit ability two modes, chosen by whether the user is crouching when it is used.
 * Standing, it opens a crafting menu that works at any spot. Crouching, it spends one unit of
 * repair material from the inventory to remove a quarter of the held item's maximum damage. A
 * can-use check rejects a crouching use when there is nothing to repair or no material, and the
 * use event repeats those tests before changing anything. Three use events run in registration
 * order: the animation, two delayed spark bursts, then the actual work, which alone starts the
 * cooldown.
 */
package com.garrezo.inomissing.abilities.gashagasha;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

public class TallerAbility extends Ability {
    /**
     * Passed both to the cooldown tooltip and to the cooldown started after a successful use, so
     * the two always agree.
     */
    private static final float COOLDOWN = 20;
    /**
     * Fraction of the item's maximum damage removed by one repair, rounded up.
     */
    private static final float REPAIR_SHARE = 0.25f;
    private static final Component TITLE = Component
            .m_237115_(MissingRegistry.registerAbilityName("taller.title", "Taller"));

    public static final RegistryObject<AbilityCore<TallerAbility>> INSTANCE = MissingRegistry.registerAbility(
            "taller", "Taller", (name, displayName) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", name,
                        ImmutablePair.of("Opens a crafting table anywhere.", null),
                        ImmutablePair.of(
                                "If used while crouching, repairs the item in the user's hand with its material from the inventory, with no anvil or experience needed.",
                                null));

                return new AbilityCore.Builder<TallerAbility>(name, displayName, AbilityCategory.DEVIL_FRUITS,
                        TallerAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/taller.png"))
                        .build("inomissing");
            });
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public TallerAbility(AbilityCore<TallerAbility> core) {
        super(core);
        this.addComponents(this.animationComponent);
        this.addCanUseCheck(TallerAbility::canWork);
        this.addUseEvent((entity, ability) -> this.animationComponent.start(entity, MissingAnimations.TALLER, 12));
        this.addUseEvent((entity, abl) -> {
            if (entity.m_9236_() instanceof ServerLevel level) {
                // Sparks appear 4 and 7 ticks after use, sized by the user's scale; only a server
                // level schedules them.
                int[] delays = { 4, 7 };
                for (int delay : delays)
                    AkumaTickQueue.runIn(delay, () -> GashaParticles.sparks(level,
                            GashaParticles.before(entity, 0.62, 0.5), 4, 0.12f, SizeScale.get(entity)));
            }
        });
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Returns the first slot, in slot order, whose non-empty stack the held item accepts as repair
     * material, or -1 when none does. The held stack is skipped by identity, so an item that
     * accepts its own kind never consumes itself, though another stack of the same item still
     * counts.
     */
    private static int material(Player player, ItemStack tool) {
        Inventory inventory = player.m_150109_();
        for (int slot = 0; slot < inventory.m_6643_(); slot++) {
            ItemStack stack = inventory.m_8020_(slot);
            if (!stack.m_41619_() && stack != tool && tool.m_41720_().m_6832_(tool, stack))
                return slot;
        }
        return -1;
    }

    /**
     * Only a crouching player is tested; any other entity, or a standing player, passes so the
     * crafting menu can open. A crouching player fails first when the held item cannot take damage
     * or has none, then when no material slot is found.
     */
    private static xyz.pixelatedw.mineminenomi.api.util.Result canWork(LivingEntity entity, IAbility ability) {
        if (entity instanceof Player player && entity.m_6047_()) {
            ItemStack tool = player.m_21205_();
            if (!tool.m_41763_() || tool.m_41773_() <= 0)
                return xyz.pixelatedw.mineminenomi.api.util.Result
                        .fail(Component.m_237115_("ability.inomissing.nothing_to_repair"));
            return material(player, tool) >= 0 ? xyz.pixelatedw.mineminenomi.api.util.Result.success()
                    : xyz.pixelatedw.mineminenomi.api.util.Result
                            .fail(Component.m_237115_("ability.inomissing.no_repair_material"));
        }
        return xyz.pixelatedw.mineminenomi.api.util.Result.success();
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Users that are not server players do nothing and get no cooldown.
        if (!(entity instanceof ServerPlayer player))
            return;
        if (player.m_6047_()) {
            ItemStack tool = player.m_21205_();
            int slot = material(player, tool);
            // Material and damage are read afresh here; if they no longer qualify, this returns
            // before the cooldown line, so a failed repair costs nothing.
            if (slot < 0 || !tool.m_41763_() || tool.m_41773_() <= 0)
                return;
            // One unit of material is consumed per use, whatever the stack size.
            player.m_150109_().m_8020_(slot).m_41774_(1);
            // Example: maximum damage 250 gives ceil(62.5) = 63, so damage 100 becomes 37, while
            // damage 40 would reach -23 and is clamped to 0, fully repaired.
            tool.m_41721_(Math.max(0, tool.m_41773_() - (int) Math.ceil(tool.m_41776_() * REPAIR_SHARE)));
            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11671_, SoundSource.PLAYERS, 0.6f, 1.3f);
        } else {
            player.m_5893_(new SimpleMenuProvider(
                    (id, inventory,
                            owner) -> new CraftingMenu(id, inventory,
                                    ContainerLevelAccess.m_39289_(owner.m_9236_(), owner.m_20183_())) {
                        // The stock crafting menu closes unless a crafting table block stands at
                        // its access position; always returning true keeps this one open anywhere.
                        @Override
                        public boolean m_6875_(Player invalid) {
                            return true;
                        }
                    },
                    TITLE));
            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12013_, SoundSource.PLAYERS, 1f, 0.8f);
        }
        // Both branches reach this only after succeeding, so each successful use costs the same
        // cooldown.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
