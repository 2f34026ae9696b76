// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem (plain: a devil fruit; eating it records the fruit and gives its abilities).
package xyz.pixelatedw.mineminenomi.items;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityUnlock;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.enums.FruitType;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;

public class AkumaNoMiItem extends Item {
    private final int tier;
    private final FruitType type;
    private final List<Supplier<? extends AbilityCore<?>>> abilities;

    @SafeVarargs
    public AkumaNoMiItem(int tier, FruitType type, Supplier<? extends AbilityCore<?>>... abilities) {
        super(new Item.Properties().m_41487_(1));
        this.tier = tier;
        this.type = type;
        this.abilities = new ArrayList<>(Arrays.asList(abilities));
    }

    public int getTier() {
        return this.tier;
    }

    public FruitType getType() {
        return this.type;
    }

    /** The cores of the abilities this fruit gives. */
    public List<AbilityCore<?>> getAbilities() {
        List<AbilityCore<?>> cores = new ArrayList<>();
        for (Supplier<? extends AbilityCore<?>> ability : this.abilities) {
            cores.add(ability.get());
        }
        return cores;
    }

    /** The fruit this one stands for when fruits are randomized; the stand-in never shuffles them. */
    public AkumaNoMiItem getShiftedFruit() {
        return this;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        boolean hasFruit = DevilFruitCapability.get(player).map(IDevilFruit::hasAnyDevilFruit).orElse(false);
        if (hasFruit) {
            if (!level.m_5776_()) {
                WyHelper.sendMessage(player, Component.m_237115_("item.mineminenomi.akuma_no_mi.already_eaten"));
            }
            return InteractionResultHolder.m_19100_(stack);
        }
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (!level.m_5776_()) {
            this.eat(entity);
        }
        if (!(entity instanceof Player player && player.m_150110_().f_35937_)) {
            stack.m_41774_(1);
        }
        return stack;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 32;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.EAT;
    }

    /** Records the fruit as eaten and gives its abilities: passives work at once, the others are equipped. */
    public void eat(LivingEntity entity) {
        DevilFruitCapability.get(entity).ifPresent(df -> df.setDevilFruit(this));
        this.giveAbilities(entity);
    }

    public void giveAbilities(LivingEntity entity) {
        AbilityCapability.get(entity).ifPresent(data -> {
            for (AbilityCore<?> core : this.getAbilities()) {
                if (core == null || !core.canUnlock(entity)) {
                    continue;
                }
                data.addUnlockedAbility(core, AbilityUnlock.PROGRESSION);
                if (core.getType() != AbilityType.PASSIVE && data.getEquippedAbility(core) == null) {
                    IAbility ability = core.createAbility();
                    data.addEquippedAbility(ability);
                }
            }
        });
    }

    public void removeAbilities(LivingEntity entity) {
        AbilityCapability.get(entity).ifPresent(data -> {
            for (AbilityCore<?> core : this.getAbilities()) {
                if (core != null) {
                    data.removeUnlockedAbility(core);
                }
            }
        });
    }
}
