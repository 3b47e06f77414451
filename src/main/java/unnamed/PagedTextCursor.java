/*
 * Walks a read-only map as a flat sequence holding two positions for each key. Even positions give
 * the key as a text value and odd positions the value stored under it. nextPage moves pageIndex up
 * from -1, and getText maps position p to key p/2.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PagedTextCursor extends MapCursorBase {
    public int pageIndex = -1;
    public List pages;
    @Override
    public final int nextPage(SerialDescriptor descriptor) {
    // With two keys pageCount is 4, so calls return 0, 1, 2, 3, then -1, and pageIndex stays at 3.
    return (pageIndex < pageCount - 1) ? ++pageIndex : -1;
    }
    public int pageCount;
    public ReadOnlyMap root;
    @Override
    public final void onAttach(SerialDescriptor descriptor) {
    }
    public PagedTextCursor(ScopedFactoryBase scopedFactory, ReadOnlyMap readOnlyMap, String pagingApiKey, int keyId) {
        super(scopedFactory,readOnlyMap,pagingApiKey,keyId);
        this.root = readOnlyMap;
        this.pages = new ArrayList(readOnlyMap.keySet());
        this.pageCount = this.pages.size() * 2;
    }
    @Override
   public final ReadOnlyMap getSource(){
      return this.root;
   }
   @Override
   public final String getText(SerialDescriptor descriptor,int pageIndex){
      int pageIndex2=pageIndex;
      List lst=this.pages;
      return (String)lst.get(pageIndex2/2);
   }
   @Override
   public final ReadOnlyMapBase createEntry(String requestedPageId){
      // Even positions are keys, odd positions are the values stored under them.
      if(this.pageIndex % 2 == 0){
         // Parity comes from the cursor's current position, not the argument, so this must follow
         // the matching nextPage call.
         return new TextValue(requestedPageId, true);
      }
      // The odd position looks the requested id up as a key in the root map.
      return (ReadOnlyMapBase)JsonUtil.getValue(this.root, requestedPageId);
   }
   @Override
   public final ReadOnlyMapBase getRoot(){
      return this.root;
   }
}
