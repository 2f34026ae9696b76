/*
 * Registers thirty-seven equipment abilities that share one implementation, each tied by index to
 * a bar slot that InfusedBeastBar bonds to an infused item in the bag. Using an entry goes through
 * a continuous component whose start event spawns the item's beast and whose end event recalls it.
 * A can-use check allows only one beast out at a time and honours each item's rest time. The out
 * flag marks a successful spawn, so recalling that beast starts the cooldown on every equipped
 * entry at once. The static stop method ends any entry still continuous.
 */
package com.garrezo.inomissing.abilities.nominomi;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.InfusedBeastEntity;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

public class InfusedBeastAbility extends Ability {

    // Icon shown when an entry has no form icon.
    public static final ResourceLocation FALLBACK_ICON = new ResourceLocation("inomissing",
            "textures/abilities/infused_beast.png");

    static final Component NO_WEAPON = Component.m_237115_(
            MissingRegistry.registerAbilityName("message.nomi.infused_no_weapon",
                    "This infused item is no longer in your bag"));

    public static final Component ONE_OUT = Component.m_237115_(
            MissingRegistry.registerAbilityName("message.nomi.infused_one_out",
                    "One of your infused beasts is already out, call it back first"));

    /**
     * Equals 1200, twenty ticks a second for the one minute the description gives. coolAll applies
     * it to all equipped entries together.
     */
    public static final float COOLDOWN = 20 * 60;

    // One entry per bag slot: the main inventory and the offhand.
    public static final int ENTRIES = 37;

    /**
     * Must stay declared before ALL. Static initialisers run in textual order and all() puts
     * INSTANCE first, so ALL.get(0) is this core.
     */
    public static final RegistryObject<AbilityCore<InfusedBeastAbility>> INSTANCE = entry(0);

    /**
     * Index i holds the core registered by entry(i). index() and InfusedBeastBar rely on this
     * order to map a core to its bar slot.
     */
    private static final List<RegistryObject<AbilityCore<InfusedBeastAbility>>> ALL = all();

    /**
     * Set by the first builder that runs and then reused by every entry, so all entries show the
     * same text registered under the id infused_beast.
     */
    private static Component[] description;

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(100, this::release)
            .addEndEvent(100, this::recall);

    /**
     * Set only when release actually spawned a beast. recall clears it and uses it to decide
     * whether to start the shared cooldown.
     */
    private boolean out;

    public InfusedBeastAbility(AbilityCore<InfusedBeastAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent);
        this.addCanUseCheck(InfusedBeastAbility::ready);
        // Use goes through triggerContinuity, whose start and end events are release and recall.
        this.addUseEvent((entity, ability) -> this.continuousComponent.triggerContinuity(entity));
    }

    private static RegistryObject<AbilityCore<InfusedBeastAbility>> entry(int index) {
        // Entry 0 keeps the plain id and the others add a one-based suffix. For example, index 1
        // becomes infused_beast_2 and index 36 becomes infused_beast_37.
        String id = index == 0 ? "infused_beast" : "infused_beast_" + (index + 1);
        return MissingRegistry.registerAbility(id, "Infused Beast", (coreId, displayName) -> {
            if (description == null) {
                description = AbilityHelper.registerDescriptionText("inomissing", "infused_beast",
                        Pair.of("Each weapon or tool in the bag that ate a Zoan fruit has this "
                                + "ability. It turns into the Zoan's beast and fights beside its "
                                + "holder, and a beast that can be ridden carries its owner. "
                                + "Used again, the beast turns back into the item. One beast "
                                + "out at a time, and once it is back none can come out for a "
                                + "minute. A beast killed leaves its own item unable to change "
                                + "for 5 minutes. An item the Iku Iku no Mi grew releases a "
                                + "beast twice as big, stronger and reaching further.", null));
            }
            return new AbilityCore.Builder<>(coreId, displayName, AbilityCategory.EQUIPMENT,
                    InfusedBeastAbility::new)
                    .addDescriptionLine(description)
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN), AkumaSourceTooltip.iconless())
                    .setUnlockCheck(entity -> InfusedBeastBar.unlocked(entity, index))
                    .setIcon(FALLBACK_ICON)
                    .build("inomissing");
        });
    }

    private static List<RegistryObject<AbilityCore<InfusedBeastAbility>>> all() {
        List<RegistryObject<AbilityCore<InfusedBeastAbility>>> list = new ArrayList<>(List.of(INSTANCE));
        for (int i = 1; i < ENTRIES; i++) {
            list.add(entry(i));
        }
        return Collections.unmodifiableList(list);
    }

    public static List<RegistryObject<AbilityCore<InfusedBeastAbility>>> entries() {
        return ALL;
    }

    public int index() {
        // Matches by core identity through ALL, so the core of infused_beast_5 gives 4. A core not
        // found falls back to slot 0.
        for (int i = 0; i < ALL.size(); i++) {
            if (ALL.get(i).get() == this.getCore()) {
                return i;
            }
        }
        return 0;
    }

    @Nullable
    private ItemStack item(LivingEntity entity) {
        return InfusedBeastBar.item(entity, this.index());
    }

    private static Result ready(LivingEntity entity, IAbility ability) {
        InfusedBeastAbility self = (InfusedBeastAbility) ability;
        // On the client, or when this entry is already continuous and the use will end it, the
        // check passes without looking at the item.
        if (entity.m_9236_().m_5776_() || self.continuousComponent.isContinuous()) {
            return Result.success();
        }
        InfusedBeastEntity out = InfusedBeastEntity.of(entity);
        // If the beast's weapon has no bond, or this entry's slot holds a different bond or none,
        // the check fails with ONE_OUT.
        if (out != null) {
            // While a beast is out, only the entry bonded to its item may be used.
            return InfusedBeastBar.bond(out.weapon()) != null
                    && InfusedBeastBar.bond(out.weapon()).equals(InfusedBeastBar.bondOf(entity, self.index()))
                    ? Result.success() : Result.fail(ONE_OUT);
        }
        ItemStack weapon = self.item(entity);
        if (weapon != null) {
            // emptyIfStale runs before the isInfused test below, so whatever it changes on the
            // stack is already reflected there.
            InfusedWeapons.emptyIfStale(weapon, entity);
        }
        if (weapon == null || !InfusedWeapons.isInfused(weapon)) {
            return Result.fail(NO_WEAPON);
        }
        long rest = InfusedWeapons.restLeft(weapon, entity.m_9236_());
        if (rest > 0) {
            // The remaining rest is divided by 20 for the message with the remainder dropped, so
            // 130 left shows 6.
            return Result.fail(Component.m_237110_(InfusedWeapons.RESTING, rest / 20));
        }
        return Result.success();
    }

    private void release(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        InfusedBeastEntity existing = InfusedBeastEntity.of(entity);
        ItemStack weapon = this.item(entity);
        // Recalling here leaves out unchanged and falls through to stopContinuity.
        if (existing != null) {
            // A beast is already out: call it back instead.
            existing.recall();
        } else if (weapon != null) {
            InfusedWeapons.rekey(weapon);
            InfusedBeastEntity spawned = InfusedBeastEntity.release(entity, weapon);
            // Only a spawned beast keeps the component running. A null spawn or a missing item
            // reaches stopContinuity, so the entry does not stay active without a beast.
            if (spawned != null) {
                this.out = true;
                return;
            }
        }
        this.continuousComponent.stopContinuity(entity);
    }

    private void recall(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        InfusedBeastEntity beast = InfusedBeastEntity.of(entity);
        if (beast != null) {
            beast.recall();
        }
        // The cooldown starts only when this instance released the beast. out is cleared first, so
        // a second recall does not restart it.
        if (this.out) {
            this.out = false;
            coolAll(entity);
        }
    }

    /** Starts the cooldown on every equipped entry. */
    private static void coolAll(LivingEntity entity) {
        IAbilityData data = AbilityCapability.get(entity).orElse(null);
        if (data == null) {
            return;
        }
        for (RegistryObject<AbilityCore<InfusedBeastAbility>> entry : ALL) {
            // Entries for which the ability data returns null are skipped.
            InfusedBeastAbility ability = (InfusedBeastAbility) data.getEquippedAbility(entry.get());
            if (ability != null) {
                ability.cooldownComponent.startCooldown(entity, COOLDOWN);
            }
        }
    }

    /** Stops every equipped entry of this entity that is still continuous. */
    public static void stop(LivingEntity entity) {
        IAbilityData data = AbilityCapability.get(entity).orElse(null);
        if (data == null) {
            return;
        }
        for (RegistryObject<AbilityCore<InfusedBeastAbility>> entry : ALL) {
            InfusedBeastAbility ability = (InfusedBeastAbility) data.getEquippedAbility(entry.get());
            // Only entries still continuous are stopped, so a call with nothing active changes
            // nothing.
            if (ability != null && ability.continuousComponent.isContinuous()) {
                ability.continuousComponent.stopContinuity(entity);
            }
        }
    }

}
