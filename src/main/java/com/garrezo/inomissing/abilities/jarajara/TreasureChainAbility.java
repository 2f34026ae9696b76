/*
 * Lets the user cycle the material of their chains, keeping the choice until it is changed again.
 * A use asks the mode component for the next material. The component's change event rejects it
 * during cooldown; otherwise it stores the material, updates the ability's name and icon, plays
 * sparks and a material-specific sound, starts the cooldown and syncs the ability to clients. The
 * chosen material is saved and reloaded as an ordinal and read by others through getMaterial.
 */
package com.garrezo.inomissing.abilities.jarajara;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.packets.server.ability.SUpdateAbilityNBTPacket;

//Treasure Chain: changes what your chains are made of. Steel is the plain chain,
//gold hits a little harder, diamond goes half through armour and
//makes the armour of Gigantea 50% stronger
public class TreasureChainAbility extends Ability {
   /**
    * Started after each accepted change; while it runs, the change event refuses new materials.
    */
   private static final float COOLDOWN = 100f;

   public static final RegistryObject<AbilityCore<TreasureChainAbility>> INSTANCE =
         MissingRegistry.registerAbility("treasure_chain", "Treasure Chain", (id, o) -> {
            var desc = AbilityHelper.registerDescriptionText("inomissing", id,
                  Pair.of("The user changes what their chains are made of, steel, gold or diamond. The chains "
                        + "stay that way until it is changed again.", null),
                  Pair.of("Gold chains hit 25% harder.", null),
                  Pair.of("Diamond chains go half through armour, and make the armour of Gigantea 50% stronger.", null));
            return new AbilityCore.Builder<>(id, o, AbilityCategory.DEVIL_FRUITS, TreasureChainAbility::new)
                  .addDescriptionLine(desc)
                  .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        AkumaSourceTooltip.iconless())
                  .setIcon(JaraMaterial.STEEL.icon)
                  .build("inomissing");
         });

   /**
    * Returning false rejects the change, which leaves material, name and icon as they were.
    */
   private final AltModeComponent<JaraMaterial> materialComponent = new AltModeComponent<>(this, JaraMaterial.class, JaraMaterial.STEEL)
         .addChangeModeEvent((user, iAbility, newMode) -> {
            if (this.cooldownComponent.isOnCooldown()) {
               return false;
            }
            this.material = newMode;
            this.show(newMode);
            this.changed(user, newMode);
            return true;
         });

   /**
    * This field, not the component, is what getMaterial reports and what is saved.
    */
   private JaraMaterial material = JaraMaterial.STEEL;

   public TreasureChainAbility(AbilityCore<TreasureChainAbility> abilityCore) {
      super(abilityCore);
      this.addComponents(this.materialComponent);
      // The name and icon match the default before any saved state is loaded.
      this.show(JaraMaterial.STEEL);
      this.addUseEvent(this::onUseEvent);
   }

   public JaraMaterial getMaterial() {
      return this.material;
   }

   @Override
   public void saveAdditional(CompoundTag nbt) {
      // Stored by ordinal, so reordering the JaraMaterial constants changes what saved data loads
      // as.
      nbt.m_128405_("material", this.material.ordinal());
   }

   @Override
   public void loadAdditional(CompoundTag nbt) {
      // Clamped into range: a missing key reads as 0, the first constant, and an ordinal past the
      // end becomes the last constant.
      this.material = JaraMaterial.values()[Mth.m_14045_(nbt.m_128451_("material"), 0, JaraMaterial.values().length - 1)];
      // Refreshes the name and icon to match the loaded material.
      this.show(this.material);
   }

   private void show(JaraMaterial material) {
      this.setDisplayName(material.displayName);
      this.setDisplayIcon(material.icon);
   }

   private void onUseEvent(LivingEntity entity, IAbility iAbility) {
      if (!entity.m_9236_().m_5776_()) {
         // Each use requests the material after the current one; the change event may still refuse
         // it.
         this.materialComponent.setMode(entity, this.material.next());
      }
   }

   private void changed(LivingEntity entity, JaraMaterial material) {
      if (entity.m_9236_() instanceof ServerLevel world) {
         // Fourteen sparks at 55% of the user's height, spread by 60% of their width.
         JaraHelper.sparks(world, entity, entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.55, 0), 14, entity.m_20205_() * 0.6);
         // Gold and diamond each have their own sound; any other material, steel included, uses
         // the last one.
         world.m_5594_(null, entity.m_20183_(),
               material == JaraMaterial.GOLD ? SoundEvents.f_11676_
                     : material == JaraMaterial.DIAMOND ? SoundEvents.f_11673_ : SoundEvents.f_11672_,
               SoundSource.PLAYERS, 1f, 1f);
         this.cooldownComponent.startCooldown(entity, COOLDOWN);

         // Sends this ability's data to the user and every player tracking them, so clients see
         // the new material.
         ModNetwork.sendToAllTrackingAndSelf(new SUpdateAbilityNBTPacket(entity, this), entity);
      }
   }
}
