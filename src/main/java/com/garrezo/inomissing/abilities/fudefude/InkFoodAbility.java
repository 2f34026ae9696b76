/*
 * Makes an ability that, on the server, spends ink from the user's canvas and hands them a stack
 * of ink dango. The can-use check runs before the use event, so the event can assume enough ink
 * was there; it spends the ink, gives the stack to the player's inventory (or drops it), then
 * plays a sound and an arm animation and starts the cooldown.
 */
package com.garrezo.inomissing.abilities.fudefude;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.items.InkDangoItem;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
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
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/** INK FOOD — the user draws 3 dango of ink that dissolve after 3 minutes.
 *  Whoever eats them gets fed but tastes bad. */
public class InkFoodAbility extends Ability {

    /** Ink spent per use. */
    public static final float INK = 20.0F;
    /** Dango drawn per use. */
    public static final int DANGO = 3;

    /** 30 seconds. */
    private static final float COOLDOWN = 600.0F;

    /**
     * Registers the ability's name, tooltip lines and icon; the advanced tooltip shows the
     * cooldown and the brush line but no duration.
     */
    public static final RegistryObject<AbilityCore<InkFoodAbility>> INSTANCE = MissingRegistry.registerAbility(
        "ink_food",
        "Ink Food",
        (id, name) -> {

            Component[] descriptionText = AbilityHelper.registerDescriptionText("inomissing", id,
                ImmutablePair.of("The user draws 3 dango of ink. They feed whoever eats them but taste bad, "
                    + "and dissolve after 3 minutes.", null));

            return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, InkFoodAbility::new)
                .addDescriptionLine(descriptionText)
                .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    FudeHelper.BRUSH_LINE,
                    AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/ink_food.png"))
                .build("inomissing");
        });

    /**
     * Plays the raised-arm pose on use; added as a component in the constructor so the ability can
     * run it.
     */
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public InkFoodAbility(AbilityCore<InkFoodAbility> core) {
        super(core);
        addComponents(animationComponent);
        // Blocks use unless FudeHelper finds the INK amount (20) available, so onUseEvent never
        // checks the ink again.
        addCanUseCheck(FudeHelper.needsInk(INK));
        addUseEvent(this::onUseEvent);
    }

    /**
     * Returns early on the client so the ink is spent and the dango are made only once, on the
     * server.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }

        InkAbility canvas = FudeHelper.ink(entity);

        // With no canvas, no ink is spent, but the dango are still given.
        if (canvas != null) {
            canvas.use(entity, INK);
        }

        // One stack of DANGO (3) items, stamped with the current level by InkDangoItem before it
        // is handed out.
        ItemStack dango = InkDangoItem.stamp(new ItemStack(MissingItems.INK_DANGO.get(), DANGO), entity.m_9236_());

        // A player gets the stack in their inventory and it is dropped at their feet only when the
        // inventory can't take it; any other entity always has it dropped.
        if (entity instanceof Player player) {
            if (!player.m_150109_().m_36054_(dango)) {
                entity.m_19983_(dango);
            }
        } else {
            entity.m_19983_(dango);
        }

        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_144181_, SoundSource.PLAYERS, 1.0F, 1.3F);
        animationComponent.start(entity, ModAnimations.RAISE_RIGHT_ARM, 12);
        // 600 ticks at 20 per second is the 30 second wait.
        cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
