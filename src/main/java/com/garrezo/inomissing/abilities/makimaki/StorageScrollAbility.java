/*
 * Ties a shulker-box menu over ScrollStorage.store(player) to a continuous run. The first use
 * opens the menu, records its container id, spawns a long-lived scroll entity and starts the run.
 * Each tick compares the player's current menu id with the stored one, so closing or replacing the
 * menu ends the run, and a second use ends it too. The end event closes the menu if it is still
 * open, closes the scroll, resets the state and always starts a 20 cooldown. Only server players
 * can start a run.
 */
package com.garrezo.inomissing.abilities.makimaki;

import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.inomissing.entities.MakiScrollEntity;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.OptionalInt;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.ShulkerBoxMenu;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

// Opens the player's scroll storage as a shulker box menu while a scroll entity is out;
// the ability ends once that menu is no longer open.
public class StorageScrollAbility extends Ability {
   private static final float COOLDOWN = 20.0F;
   /**
    * Lifetime in ticks given to the scroll entity. It is long enough that the run's end, not the
    * entity's own timer, normally closes it.
    */
   private static final int LONGEST = 24000;
   private static final float WIDE = 1.6F;
   private static final float TALL = 2.0F;
   /**
    * Menu title, built from a name key registered when the class loads.
    */
   private static final Component TITLE = Component.m_237115_(
      MissingRegistry.registerAbilityName("storage_scroll_title", "Storage Scroll")
   );

   public static final RegistryObject<AbilityCore<StorageScrollAbility>> INSTANCE = MissingRegistry.registerAbility(
      "storage_scroll",
      "Storage Scroll",
      (id, title) -> {
         Component[] desc = AbilityHelper.registerDescriptionText(
            "inomissing",
            id,
            (Pair[])(new Pair[]{
               ImmutablePair.of("The user unrolls a scroll that keeps things, 27 slots of their own that can be opened anywhere.", null),
               ImmutablePair.of("What it keeps stays in it when the user dies", null)
            })
         );
         return new AbilityCore.Builder(id, title, AbilityCategory.DEVIL_FRUITS, StorageScrollAbility::new)
            .addDescriptionLine(desc)
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN))
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/storage_scroll.png"))
            .build("inomissing");
      }
   );

   private final ContinuousComponent continuousComponent = new ContinuousComponent(this).addTickEvent(this::onTick)
      .addEndEvent(this::onEnd);

   @Nullable
   private UUID scroll;
   /**
    * Container id of the menu this run opened, or -1 when none is open. It is reset to -1 at the
    * end.
    */
   private int window = -1;

   public StorageScrollAbility(AbilityCore<StorageScrollAbility> core) {
      super(core);
      this.addComponents(this.continuousComponent);
      this.addUseEvent(this::onUseEvent);
   }

   private void onUseEvent(LivingEntity entity, IAbility ability) {
      if (this.continuousComponent.isContinuous()) {
         this.continuousComponent.stopContinuity(entity);
      } else {
         if (entity instanceof ServerPlayer player && entity.m_9236_() instanceof ServerLevel level) {
            // openMenu returns the new container id, or an empty result when no menu was opened.
            // The menu wraps the player's ScrollStorage.store container.
            OptionalInt opened = player.m_5893_(
               new SimpleMenuProvider(
                  (containerId, inventory, openingPlayer) -> new ShulkerBoxMenu(containerId, inventory, ScrollStorage.store(player)), TITLE
               )
            );
            // An empty result spawns nothing and starts no run or cooldown.
            if (!opened.isEmpty()) {
               this.window = opened.getAsInt();
               MakiScrollEntity scrollEntity = new MakiScrollEntity(
                  (EntityType)MissingProjectiles.MAKI_SCROLL.get(),
                  level,
                  entity,
                  AkumaSize.reach(entity, this, 1.6F),
                  AkumaSize.reach(entity, this, 2.0F),
                  MakiHelper.ahead(entity),
                  (float)((double)entity.m_20206_() * 0.55),
                  24000
               );
               level.m_7967_(scrollEntity);
               this.scroll = scrollEntity.m_20148_();
               level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11713_, SoundSource.PLAYERS, 1.6F, 0.6F);
               // Passes -1 instead of a tick count. The run is ended by the tick check or by a
               // second use.
               this.continuousComponent.startContinuity(entity, -1.0F);
            }
         }
      }
   }

   private void onTick(LivingEntity entity, IAbility ability) {
      // Compares the player's open menu's container id with the stored one. It differs once the
      // menu is closed or another is opened, which ends the run.
      if (entity instanceof ServerPlayer player && player.f_36096_.f_38840_ != this.window) {
         this.continuousComponent.stopContinuity(entity);
      }
   }

   private void onEnd(LivingEntity entity, IAbility ability) {
      if (entity instanceof ServerPlayer player && entity.m_9236_() instanceof ServerLevel level) {
         // The menu is still this run's only when the run ended some other way, such as a second
         // use. It is closed here so the menu and scroll end together.
         if (player.f_36096_.f_38840_ == this.window) {
            player.m_6915_();
         }

         // Closes whatever MakiScrollEntity the UUID still resolves to. No removed check is made
         // here.
         if (this.scroll != null && level.m_8791_(this.scroll) instanceof MakiScrollEntity scrollEntity) {
            scrollEntity.close();
         }

         this.scroll = null;
         this.window = -1;
      }

      // Outside the server-only block, so every end of the run starts the 20 cooldown.
      this.cooldownComponent.startCooldown(entity, COOLDOWN);
   }
}
